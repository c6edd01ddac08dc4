/*
 * Runs a BackEndServer for tests and talks to it the way a client does. send encodes a batch with
 * RequestEncoder, posts it to the server's port, and decodes the reply with ResponseDecoder into
 * either a list of responses or a Throwable. call, seed, versions and latestVersion build on send
 * and fail the test on a failure answer. append and node build the commit messages that tests hand
 * to call. Each instance owns one server, which stop shuts down and waits for.
 */
package quavatia.wiring;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import quavatia.cache.CacheFactory;

import app.sync.versions.VersionFactory;

import de.mxro.server.StopCallback;

import nx.auth.IdGenerator;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v02.PullVersionsResponseData;
import nx.rpcclienturlconnection.internal.RequestEncoder;
import nx.rpcclienturlconnection.internal.ResponseDecoder;
import nx.rpcclienturlconnection.internal.ResponseListener;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * A back end started on a free local port, and batches sent to it over HTTP as the client's
 * RequestEncoder writes them.
 */
public class TestBackEnd {

	/**
	 * A seed message with no fields. seed casts the server's first answer to it to a
	 * SeededResponse.
	 */
	static class TestSeedMessage implements SeedMessage {
		private static final long serialVersionUID = 1L;
	}

	public final BackEndServer server;

	public TestBackEnd() throws Exception {
		// The port actually in use is read back from getPort whenever a batch is sent.
		server = BackEndServer.start(0);
	}

	/**
	 * Stops the back end through the stop of its chain, which must report that it stopped.
	 */
	public void stop() throws Exception {
		final CountDownLatch stopped = new CountDownLatch(1);
		server.stop(new StopCallback() {
			@Override
			public void onStopped() {
				stopped.countDown();
			}

			@Override
			public void onFailure(final Throwable t) {
				// A failed stop is only printed, so it surfaces as the ten-second timeout below.
				t.printStackTrace();
			}
		});
		if (!stopped.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("The back end did not report that it stopped.");
		}
	}

	/**
	 * The list of responses, or the Throwable of a failure answer.
	 */
	public Object send(final RemoteMessage... messages) throws Exception {
		// Each batch gets its own new cache for encoding, and decoding below gets another.
		final byte[] body = new RequestEncoder(CacheFactory.create()).encode(new ArrayList<RemoteMessage>(Arrays.asList(messages)));
		final HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/").openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		// Waits at most 20 seconds for the answer; a server that stays silent makes the read throw
		// instead of blocking the test.
		http.setReadTimeout(20000);
		// Closing the output stream ends the request body before the answer is read.
		try (OutputStream out = http.getOutputStream()) {
			out.write(body);
		}
		final ByteArrayOutputStream answer = new ByteArrayOutputStream();
		// An HTTP error status makes getInputStream throw an IOException, so only failures that
		// arrive encoded in the body are returned as a Throwable.
		try (InputStream in = http.getInputStream()) {
			in.transferTo(answer);
		}
		// The listener writes into this one-element array, because an anonymous class cannot
		// assign a local variable. If neither listener method has run when decode returns, null is
		// returned.
		final Object[] result = new Object[1];
		new ResponseDecoder(CacheFactory.create()).decode(answer.toByteArray(), new ResponseListener() {
			@Override
			public void onResponses(final List<RemoteResponse> responses) {
				result[0] = responses;
			}

			@Override
			public void onError(final Throwable reason) {
				result[0] = reason;
			}
		});
		return result[0];
	}

	/**
	 * The responses of a batch that must not fail.
	 */
	@SuppressWarnings("unchecked")
	public List<RemoteResponse> call(final RemoteMessage... messages) throws Exception {
		final Object answer = send(messages);
		// A failure answer becomes an AssertionError with the failure as its cause, ending the
		// test.
		if (answer instanceof Throwable) {
			throw new AssertionError((Throwable) answer);
		}
		return (List<RemoteResponse>) answer;
	}

	public SeededResponse seed() throws Exception {
		// The batch holds one message, so its answer is at index 0.
		return (SeededResponse) call(new TestSeedMessage()).get(0);
	}

	/**
	 * All versions of the node, pulled with the token.
	 */
	public List<ChainedVersionData> versions(final String uri, final String token) throws Exception {
		// The start point is the initial version built locally from the URI alone, so no request
		// is needed to learn where to pull from.
		return ((PullVersionsResponseData) call(new PullVersionsMessageData(NodeReferences.reference(uri),
				NodeReferences.referenceTo(VersionFactory.initialVersion(NodeReferences.reference(uri))), token)).get(0)).newVersions;
	}

	public ChainedVersionData latestVersion(final String uri, final String token) throws Exception {
		final List<ChainedVersionData> versions = versions(uri, token);
		// Takes the last entry, so a node with no versions makes this throw
		// IndexOutOfBoundsException.
		return versions.get(versions.size() - 1);
	}

	/**
	 * A commit that appends the node to the parent, on top of the given version of the parent.
	 */
	public static CommitMessageData append(final String parentUri, final Object node, final ChainedVersionData base,
			final String token) {
		// The plain append is wrapped in a ManagedAppendStatement, whose undo statement goes into
		// the version alongside it.
		final ManagedAppendStatement append = new ManagedAppendStatement(StatementFactory.append().node(node)
				.to(NodeReferences.reference(parentUri)));
		// The version number follows the base, so a base numbered 3 gives 4. The version points
		// back to the base and gets a URI with a fresh id, so each commit names a new version.
		final ChainedVersionData version = new ChainedVersionData(append, append.getUndoStatement(), base.getVersionNumber() + 1,
				NodeReferences.referenceTo(base), "http://localhost/test/versions/" + IdGenerator.newId());
		return new CommitMessageData(version, new RelativeVersionData(NodeReferences.referenceTo(base), 0), token);
	}

	public static AddressableValue<Object> node(final String uri, final Object value) {
		return new AddressableValue<Object>(uri, value);
	}

}
