/*
 * Tests TransactionalConnection, which queues commits, pulls and clears and sends them to a
 * RemoteEndpoint in batches, calling each operation's callback as responses arrive. Some tests
 * reach a RemoteConfig through RemoteFactory.createRemote and overTheWire, which serializes every
 * batch and response as a transport would. Others use endpoints that hold back or reject messages.
 * Every callback appends to the shared events list, so each assertion checks both what was
 * reported and in what order. With Guarantee.BOTH nothing is sent until sendRead or sendWrite,
 * while with Guarantee.NONE a batch goes out as soon as an operation is queued.
 */
package nx.remote.internal.wrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.sync.callbacks.SyncCallback;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;
import common.requests.ClearVersionsListener;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.utils.lighttree.TreeNode;
import nx.core.statements.v01.PutStatement;
import nx.persistence.Statements;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.LocalCallback;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.v01.ClearVersionsResponseData;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.sync.AuthorizationToken;
import nx.sync.SyncFactory;
import nx.sync.VersionConflictType;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

import one.async.joiner.ListCallback;
import quavatia.listeners.Guarantee;
import quavatia.listeners.SendListener;
import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;
import quavatia.wiring.RemoteFactory;

class TransactionalConnectionTest {

	/**
	 * Every callback in this class writes here, so a test can compare a single ordered list.
	 */
	final List<String> events = new ArrayList<>();

	/** Position in a batch of commits at which the store reports a conflict; -1 for none. */
	int conflictAt = -1;

	/** Commits everything, or reports a conflict at conflictAt; knows no versions. */
	final RemoteConfig store = new RemoteConfig() {
		@Override
		public void commit(final ChainedVersionData version, final RelativeVersionData original, final CommitListener listener) {
			events.add("store commits " + version.getURI());
			// Confirms every commit as version number 1 and names the version itself as the
			// previous one; the recorders only read the committed URI.
			listener.onCommitted(new ReferenceData<ChainedVersionData>(version.getURI()), 1,
					new ReferenceData<ChainedVersionData>(version.getURI()));
		}

		@Override
		public void validate(final List<ValidationStep> steps, final ValidationResultListener listener) {
			// Returning right after the conflict skips onValidated, so the batch is reported as
			// conflicting at index conflictAt rather than as validated.
			if (conflictAt >= 0) {
				listener.onConflict(conflictAt, VersionConflictType.WRONG_VERSION_ON_SERVER);
				return;
			}
			listener.onValidated();
		}

		@Override
		public void fetchVersions(final Addressable node, final Reference<ChainedVersionData> after, final VersionListener listener) {
			listener.onUpToDate();
		}

		@Override
		public void countVersions(final Addressable node, final int tailSize, final CountCallback counter) {
			counter.onSuccess(0);
		}

		@Override
		public <GPType extends Addressable> void resolve(final Reference<GPType> reference, final ResolveCallback<Addressable> callback) {
			callback.onReference(reference);
		}
	};

	/** Sends messages and responses through Java serialization, as the HTTP transport does. */
	static RemoteEndpoint overTheWire(final RemoteEndpoint server) {
		// Each batch is copied before the server sees it, and each response list before the caller
		// does, so anything that is not Serializable breaks here just as it would on the wire.
		return (messages, callback) -> server.call(copy(messages), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				callback.onSuccess(copy(responses));
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> copy(final List<T> list) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				// Copying into an ArrayList first means the stream always writes the same concrete
				// list class, whatever list the caller passed.
				out.writeObject(new ArrayList<T>(list));
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (List<T>) in.readObject();
			}
		} catch (final Exception e) {
			// A serialization error is rethrown unchecked, so it surfaces at the call that tried
			// to send or deliver the list.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Send results are ignored and only failures are recorded, with both failure methods giving
	 * the same entry.
	 */
	final LocalCallback handler = new LocalCallback() {
		@Override
		public void onSent(final Object result) {
		}

		@Override
		public void onFailed(final Object result, final Throwable t) {
			events.add("failed " + t);
		}

		@Override
		public void onFailedWithOrigin(final Object result, final Throwable t, final Throwable origin) {
			events.add("failed " + t);
		}
	};

	/**
	 * Gives the recorders below the same handling for failures and unauthorized responses: the
	 * exception or the monitor URI goes into events.
	 */
	abstract class Recorder implements SyncCallback {
		@Override
		public void onFailure(final Throwable e) {
			events.add("failure " + e);
		}

		@Override
		public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
			events.add("unauthorized " + monitorUri);
		}
	}

	class PullRecorder extends Recorder implements VersionListener {
		final String node;

		PullRecorder(final String node) {
			this.node = node;
		}

		@Override
		public void onVersions(final List<ChainedVersionData> versions, final List<TreeNode<VersionedNode>> commits) {
			events.add(node + " has " + versions.size() + " newer versions"
					+ (versions.isEmpty() ? "" : " up to " + versions.get(versions.size() - 1).getURI()));
		}

		@Override
		public void onUpToDate() {
			events.add(node + " is up to date");
		}
	}

	class CommitRecorder extends Recorder implements CommitListener {
		@Override
		public void onCommitted(final Reference<ChainedVersionData> committedVersion, final int versionNumber, final Reference<ChainedVersionData> previousVersion) {
			events.add("committed " + committedVersion.getURI());
		}

		@Override
		public void onInvalid(final ChainedVersionData node, final ValidationMessage message) {
			events.add("invalid");
		}

		@Override
		public void onVersionAlreadyKnown() {
			events.add("already known");
		}

		@Override
		public void onConflict() {
			events.add("conflict");
		}
	}

	final SendListener allSent = new SendListener() {
		@Override
		public void onAllSuccessfullySentAndReceived() {
			events.add("all sent");
		}

		@Override
		public void onFailure(final Throwable t) {
			events.add("send failed " + t);
		}
	};

	static ReferenceData<Object> node(final String name) {
		return new ReferenceData<Object>("http://localhost/" + name);
	}

	/**
	 * The base version that every version from version(int) names as its predecessor.
	 */
	static final ReferenceData<ChainedVersionData> v0 = new ReferenceData<ChainedVersionData>("http://localhost/n1/v0");

	static ChainedVersionData version(final int number) {
		return new ChainedVersionData(new ManagedLeaveUnchangedStatement(new PutStatement("x"), node("n1")),
				new ManagedLeaveUnchangedStatement(new PutStatement("x"), node("n1")), number, v0,
				"http://localhost/n1/v" + number);
	}

	TransactionalConnection connectionToStore() {
		// Puts the serializing wrapper between the connection and the in-memory store, so messages
		// take the same path as in the versioned-store test.
		return new TransactionalConnection(overTheWire(RemoteFactory.createRemote(store)), Guarantee.BOTH, handler);
	}

	/**
	 * A reference to the version that VersionUtils gives as undefined for the node; here it serves
	 * as the base of the first commit and as the start of each pull.
	 */
	static Reference<ChainedVersionData> undefinedVersionOf(final Addressable node) {
		return NodeReferences.referenceOf(VersionUtils.undefinedVersionFor(NodeReferences.referenceOf(node)));
	}

	@Test
	void commitAndPullsAreAnsweredInOrderByTheVersionedStore() {
		final VersionStore local = VersionFactory.createDefaultStore();
		final Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
		final Addressable other = node("other");
		// The local store creates the node, giving it a current version to commit, while the
		// remote store starts empty.
		local.execute(Statements.create().of(node));
		final RemoteConfig versionedStore = SyncFactory.createResolvedNetworkWithDefaultTree(VersionFactory.createDefaultStore());
		final TransactionalConnection connection = new TransactionalConnection(
				overTheWire(RemoteFactory.createRemote(versionedStore)), Guarantee.BOTH, handler);

		connection.commitVersion(local.getCurrentVersion(node), new RelativeVersionData(undefinedVersionOf(node), 0),
				new CommitRecorder());
		connection.pullVersions(node, undefinedVersionOf(node), new PullRecorder("node"));
		connection.pullVersions(other, undefinedVersionOf(other), new PullRecorder("other"));
		// With Guarantee.BOTH the three calls are only queued at this point.
		assertTrue(events.isEmpty());

		// sendRead sends the queued commit as well as the pulls, in the order the calls were made.
		connection.sendRead(allSent);

		// The committed URI is chosen by the store, so it is read back from the first event, which
		// has to be the commit.
		final String committed = events.get(0).substring("committed ".length());
		// The pull queued after the commit sees it as one newer version, so the batch was
		// processed in order; other has no versions at all.
		assertEquals(Arrays.asList("committed " + committed, "node has 1 newer versions up to " + committed,
				"other has 0 newer versions", "all sent"), events);
	}

	@Test
	void commitsAfterAConflictFailWithoutReachingTheStore() {
		// The store reports a conflict at index 1 of the batch, which is the second of the three
		// commits.
		conflictAt = 1;
		final TransactionalConnection connection = connectionToStore();
		for (int i = 1; i <= 3; i++) {
			connection.commitVersion(version(i), new RelativeVersionData(v0, i), new CommitRecorder());
		}

		connection.sendWrite(allSent);

		// v1 is committed before the conflict, v2 gets the conflict, and v3 fails with an
		// exception without the store ever logging it; "all sent" still comes last.
		assertEquals(Arrays.asList("store commits http://localhost/n1/v1", "committed http://localhost/n1/v1", "conflict",
				"failure java.lang.Exception: Commit was not processed since an earlier commit in its batch failed.",
				"all sent"), events);
	}

	class ClearRecorder extends Recorder implements ClearVersionsListener {
		@Override
		public void onSuccess(final int count) {
			events.add(count + " versions left");
		}
	}

	@Test
	void aCommitWaitsForAPendingClearOfItsNode() {
		final List<List<RemoteMessage>> batches = new ArrayList<>();
		final List<ListCallback<RemoteResponse>> unanswered = new ArrayList<>();
		// Records each batch and its callback without answering, so the test decides when the
		// clear completes.
		final RemoteEndpoint holding = (messages, callback) -> {
			batches.add(messages);
			unanswered.add(callback);
		};
		final TransactionalConnection connection = new TransactionalConnection(holding, Guarantee.NONE, handler);

		connection.clearVersions(node("n1"), 0, new ClearRecorder());
		connection.commitVersion(version(1), new RelativeVersionData(v0, 1), new CommitRecorder());
		// Only the clear has gone out, and the commit to the same node waits behind it.
		assertEquals(1, batches.size());

		final ClearVersionsResponseData cleared = new ClearVersionsResponseData();
		cleared.count = 2;
		// Answering the clear with a count of 2 reports that count and releases the held commit as
		// a new batch.
		unanswered.get(0).onSuccess(Arrays.<RemoteResponse>asList(cleared));

		assertEquals(Arrays.asList("2 versions left"), events);
		assertEquals(2, batches.size());
		assertTrue(batches.get(1).get(0) instanceof CommitMessageData);
	}

	@Test
	void anUnauthorizedResponseReachesOnUnauthorized() {
		final List<RemoteMessage> sent = new ArrayList<>();
		final NoMatchingTokenFound cause = new NoMatchingTokenFound(new ArrayList<String>());
		// Answers every message with an unauthorized response, all carrying the same cause object.
		final RemoteEndpoint rejecting = (messages, callback) -> {
			final List<RemoteResponse> responses = new ArrayList<>();
			for (final RemoteMessage m : messages) {
				sent.add(m);
				final UnauthorizedRequestResponseData r = new UnauthorizedRequestResponseData();
				r.cause = cause;
				responses.add(r);
			}
			callback.onSuccess(responses);
		};
		final List<AuthorizationToken> tokens = new ArrayList<>();
		final TransactionalConnection connection = new TransactionalConnection(rejecting, Guarantee.NONE, handler);

		connection.pullVersions(node("n1"), new ReferenceData<ChainedVersionData>("http://localhost/n1/v0"),
				new PullRecorder("n1") {
					@Override
					public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
						tokens.add(obtained);
						super.onUnauthorized(obtained, monitorUri);
					}
				});

		assertEquals(1, sent.size());
		// The cause from the response reaches onUnauthorized as the token argument itself, since
		// this endpoint does not serialize.
		assertSame(cause, tokens.get(0));
		assertEquals(1, events.size());
		// The single recorded event carries the monitor URI, which names the pulled node; the
		// assertion message shows the event if the check does not hold.
		assertTrue(events.get(0).contains("Node [http://localhost/n1]"), events.get(0));
	}

}
