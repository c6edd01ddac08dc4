/*
 * Tests ResponseCache against an in-memory endpoint whose answers depend only on the pulled node
 * and a mutable state string. The checks use object identity: the cache returns the same list
 * while the answer stays equal, and a new list once the state changes or another node is pulled.
 */
package remote.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import nx.core.nodes.v01.ReferenceData;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v02.PullVersionsResponseData;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.ListCallback;
import quavatia.dispatch.LimitedRemote;

class ResponseCacheTest {

	/** The server's current answer for every pull; changing it changes all responses. */
	String serverState = "v1";
	/**
	 * Counts endpoint invocations so a test can see which cache calls reached the server.
	 */
	int serverCalls = 0;

	/**
	 * Answers synchronously with one response per message, each holding the node URI and the
	 * current serverState, so equal content means the same node and the same state.
	 */
	final RemoteEndpoint server = (messages, callback) -> {
		serverCalls++;
		final List<RemoteResponse> responses = new ArrayList<>();
		for (final RemoteMessage m : messages) {
			final PullVersionsResponseData r = new PullVersionsResponseData();
			r.isUnchanged = true;
			r.unchangedNodeIds = Arrays.asList(((PullVersionsMessageData) m).node.getURI(), serverState);
			responses.add(r);
		}
		callback.onSuccess(responses);
	};

	static List<RemoteMessage> pull(final String node) {
		return Arrays.<RemoteMessage>asList(new PullVersionsMessageData(new ReferenceData<Object>("http://localhost/" + node),
				new ReferenceData<ChainedVersionData>("http://localhost/n1/v0"), "token"));
	}

	static List<RemoteResponse> call(final ResponseCache cache) {
		return call(cache, "n1");
	}

	static List<RemoteResponse> call(final ResponseCache cache, final String node) {
		// The callback fills this list, and exactly one synchronous onSuccess is required, so a
		// deferred or repeated callback fails the assertion below.
		final List<List<RemoteResponse>> results = new ArrayList<>();
		cache.call(pull(node), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				results.add(responses);
			}

			@Override
			public void onFailure(final Throwable t) {
				// Rethrows so a failed call surfaces as a test error instead of leaving results
				// empty.
				throw new RuntimeException(t);
			}
		});
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	void cachedResponsesAreKeptWhileUnchangedAndReplacedWhenChanged() {
		final ResponseCache cache = new ResponseCache(10, new LimitedRemote(10, server));

		final List<RemoteResponse> first = call(cache);
		assertEquals(1, first.size());

		final List<RemoteResponse> unchanged = call(cache);
		// With the state still "v1", the cache hands back the first list object itself.
		assertSame(first, unchanged);

		serverState = "v2";
		final List<RemoteResponse> changed = call(cache);
		assertNotSame(first, changed);
		assertEquals(Arrays.asList("http://localhost/n1", "v2"), ((PullVersionsResponseData) changed.get(0)).unchangedNodeIds);
		// All three calls, including the unchanged one, reached the server.
		assertEquals(3, serverCalls);
	}

	@Test
	void pullsOfAnotherNodeGetTheirOwnResponses() {
		final ResponseCache cache = new ResponseCache(10, new LimitedRemote(10, server));
		call(cache, "n1");

		final List<RemoteResponse> other = call(cache, "n2");

		// Pulling n2 yields its own URI, not the list cached for n1.
		assertEquals(Arrays.asList("http://localhost/n2", "v1"), ((PullVersionsResponseData) other.get(0)).unchangedNodeIds);
	}

}
