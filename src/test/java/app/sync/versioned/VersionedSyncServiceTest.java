/*
 * Drives the versioned sync service of a store with the default tree through commits, fetches,
 * counts, batch validation and resolution. A Recorder implements every callback interface and
 * turns each report into a string, so each test asserts on the order and content of those strings.
 * The assertions read the store and the events right after each call, so they rely on the service
 * reporting before its methods return.
 */
package app.sync.versioned;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.sync.callbacks.SyncCallback;
import app.sync.detached.DetachedTreeProvider;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.Statements;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.sync.SyncFactory;
import nx.sync.VersionConflictType;
import nx.sync.nodes.v01.ValidationStepData;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;

public class VersionedSyncServiceTest {

	private final AddressableValue<String> root = new AddressableValue<String>("http://localhost/test/root", "root");
	private final AddressableValue<String> child = new AddressableValue<String>("http://localhost/test/root/child", "child");
	/**
	 * Instance fields, so JUnit Jupiter's default instance per test gives each test a fresh store
	 * and recorder.
	 */
	private final VersionStore store = VersionFactory.createStoreWithDefaultTree(NodeReferences.newNetwork());
	private final RemoteConfig service = SyncFactory.createResolvedNetworkWithDefaultTree(store);
	private final Recorder recorder = new Recorder();

	/** A version as a client sends it. */
	private static ChainedVersionData clientVersion(final ModifyingStatement statement) {
		// The number 1, null previous version and fixed URI are what the client sends; the
		// committed events show the service numbering the versions 2 and 3.
		return new ChainedVersionData(statement, statement.getUndoStatement(), 1, null, "http://localhost/client/v");
	}

	private static RelativeVersionData basedOn(final ChainedVersionData version) {
		// Offset 0 means the client has no own commits pending on top of this version.
		return new RelativeVersionData(NodeReferences.versionReference(version), 0);
	}

	private ChainedVersionData commitPutAndAppend() {
		// Based on the initial version, this put becomes version 2 and records "committed 2".
		service.commit(clientVersion(new ManagedPutStatement(new PutStatement(root))), basedOn(VersionFactory.initialVersion(root)),
				recorder);
		// Read after the first commit, so the append is based on version 2 and becomes version 3;
		// this version 2 is returned.
		final ChainedVersionData first = store.getCurrentVersion(root);
		service.commit(clientVersion(new ManagedAppendStatement(new AppendStatement(root, child))), basedOn(first), recorder);
		return first;
	}

	@Test
	public void committedVersionsAreFetchedBackAndOlderOnesCleared() {
		final ChainedVersionData first = commitPutAndAppend();
		// second is version 3, the append.
		final ChainedVersionData second = store.getCurrentVersion(root);

		assertEquals(Arrays.asList("committed 2", "committed 3"), recorder.events);
		assertEquals(first.getURI(), second.getPreviousVersion().getURI());

		// From the initial version the fetch returns versions 2 and 3 and the tree of the child.
		service.fetchVersions(root, NodeReferences.versionReference(VersionFactory.initialVersion(root)), recorder);
		// From the newest version there is nothing to send, so the service reports up to date.
		service.fetchVersions(root, NodeReferences.versionReference(second), recorder);
		// keep the newest version: the initial one (which always stays) and the first are counted
		service.countVersions(root, 1, recorder);
		// After the count, version 2 is gone, so fetching from the initial version yields only
		// version 3.
		service.fetchVersions(root, NodeReferences.versionReference(VersionFactory.initialVersion(root)), recorder);

		// subList(2, 6) skips the two commit events of commitPutAndAppend.
		assertEquals(Arrays.asList("versions [2, 3] trees [" + child.getURI() + "]", "up to date", "count 2",
				"versions [3] trees [" + child.getURI() + "]"), recorder.events.subList(2, 6));
	}

	@Test
	public void aCommitOnAnOlderVersionIsAConflict() {
		commitPutAndAppend();

		// The base is two versions behind the current version 3 with no pending commits, so it
		// conflicts.
		service.commit(clientVersion(new ManagedPutStatement(new PutStatement(root))), basedOn(VersionFactory.initialVersion(root)),
				recorder);

		assertEquals("conflict", recorder.events.get(2));
		// The rejected commit leaves version 3 current.
		assertEquals(3, store.getCurrentVersion(root).getVersionNumber());
	}

	@Test
	public void aCommitWithPendingCommitsOfItsClientIsNoConflict() {
		final ChainedVersionData first = commitPutAndAppend();

		// based on the first version with one own commit (the append) pending: fits only while the server
		// is exactly one version ahead
		service.commit(clientVersion(new ManagedAppendStatement(new AppendStatement(root, "value"))),
				new RelativeVersionData(NodeReferences.versionReference(first), 1), recorder);
		// The same base now lags two versions behind version 4, so this one is a conflict.
		service.commit(clientVersion(new ManagedAppendStatement(new AppendStatement(root, "other"))),
				new RelativeVersionData(NodeReferences.versionReference(first), 1), recorder);

		assertEquals(Arrays.asList("committed 4", "conflict"), recorder.events.subList(2, 4));
		// the appended plain value is versioned under the URI the network gives it
		assertEquals(2, store.getCurrentVersion(NodeReferences.reference(root.getURI() + "/0")).getVersionNumber());
	}

	@Test
	public void aBatchWithABadStepReportsItsPositionAndChangesNothing() {
		final ChainedVersionData first = commitPutAndAppend();
		final AddressableValue<String> undefinedParent = new AddressableValue<String>("http://localhost/test/none", "none");
		final AddressableValue<String> created = new AddressableValue<String>("http://localhost/test/created", "created");
		final List<ValidationStep> steps = new ArrayList<ValidationStep>();
		// Step 0 creates a new node from its initial version, and step 1 appends to root based on
		// its current version.
		steps.add(new ValidationStepData(clientVersion(Statements.create().of(created)), basedOn(VersionFactory.initialVersion(created))));
		steps.add(new ValidationStepData(clientVersion(new ManagedAppendStatement(new AppendStatement(root, "value"))),
				basedOn(store.getCurrentVersion(root))));
		// Step 2 appends under a node that was never defined, which makes it invalid.
		steps.add(new ValidationStepData(clientVersion(new ManagedAppendStatement(new AppendStatement(undefinedParent, "value"))),
				basedOn(first)));

		// The whole batch reports the bad step by its position, 2.
		service.validate(steps, recorder);
		// Without the bad step the batch validates.
		service.validate(steps.subList(0, 2), recorder);

		assertEquals(Arrays.asList("invalid at 2", "validated"), recorder.events.subList(2, 4));
		// Neither call changed the store: root still has only its child and the new node stays
		// undefined, also after the successful validation.
		assertEquals(Arrays.asList(child), NodeReferences.children().of(root).in(store));
		assertEquals(false, NodeReferences.defined().node(created).build().evaluate(store));
	}

	@Test
	public void resolvingGivesTheVersionedTreeOrTheReferenceOfAnUndefinedNode() {
		// root is not defined yet, so the first event is onReference.
		service.resolve(NodeReferences.reference(root), recorder);
		commitPutAndAppend();
		// Its event is at index 3, after the two commit events.
		service.resolve(NodeReferences.reference(root), recorder);

		// the child is not loaded with it: it comes with an undefined version
		assertEquals(Arrays.asList("reference " + root.getURI(), "resolved " + root.getURI() + " [" + child.getURI() + " "
				+ VersionUtils.createUndefinedVersion().getURI() + "]"),
				Arrays.asList(recorder.events.get(0), recorder.events.get(3)));
	}

	/**
	 * Implements both forms of onInvalid and onConflict: with a position for
	 * ValidationResultListener and without one for the other listeners.
	 */
	private static class Recorder implements CommitListener, VersionListener, CountCallback, ResolveCallback<Addressable>,
			ValidationResultListener, SyncCallback {
		final List<String> events = new ArrayList<String>();

		@Override
		public void onCommitted(final Reference<ChainedVersionData> committedVersion, final int versionNumber, final Reference<ChainedVersionData> previousVersion) {
			events.add("committed " + versionNumber);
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

		@Override
		public void onVersions(final List<ChainedVersionData> chainedVersions, final List<TreeNode<VersionedNode>> commits) {
			final List<Integer> numbers = new ArrayList<Integer>();
			for (final ChainedVersionData version : chainedVersions) {
				numbers.add(version.getVersionNumber());
			}
			final List<String> trees = new ArrayList<String>();
			for (final TreeNode<VersionedNode> tree : commits) {
				trees.add(tree.getValue().getNode().getURI());
			}
			// List toString gives the bracketed, comma-separated form the assertions compare, such
			// as versions [2, 3].
			events.add("versions " + numbers + " trees " + trees);
		}

		@Override
		public void onUpToDate() {
			events.add("up to date");
		}

		@Override
		public void onSuccess(final int count) {
			events.add("count " + count);
		}

		@Override
		public void onResolved(final TreeNode<VersionedNode> resolvedNode) {
			final List<String> children = new ArrayList<String>();
			for (final TreeNode<VersionedNode> child : resolvedNode.getChildren()) {
				// Each child is recorded with the URI of the version it came with.
				children.add(child.getValue().getNode().getURI() + " " + child.getValue().getVersion().getURI());
			}
			events.add("resolved " + resolvedNode.getValue().getNode().getURI() + " " + children);
		}

		@Override
		public void onReference(final Reference<?> resolvedRef) {
			events.add("reference " + resolvedRef.getURI());
		}

		@Override
		public void onValidated() {
			events.add("validated");
		}

		@Override
		public void onConflict(final int pairIndex, final VersionConflictType conflict) {
			events.add("conflict at " + pairIndex + " " + conflict);
		}

		@Override
		public void onInvalid(final int pairIndex, final ChainedVersionData newVersion, final ValidationMessage msg) {
			events.add("invalid at " + pairIndex);
		}

		@Override
		public void onFailure(final Throwable t) {
			events.add("failure " + t);
		}

		@Override
		public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
			events.add("unauthorized");
		}
	}
}
