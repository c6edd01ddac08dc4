/*
 * Tests that RPCMessageRouter moves on through its URL list when a connection is refused. Each
 * test goes through send, which builds a router over the given URLs, sends one message and turns
 * its callback into a CompletableFuture the test then waits on. refusingUrl gives a local port
 * that is bound and then released, so nothing listens there. One test puts such a URL before a
 * live TestBackEnd and expects the echoed payload. Another gives only refusing URLs and expects
 * the future to fail, and a third checks the seed URL list of the default lookup.
 */
package nx.rpcclienturlconnection.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.ononedb.configurationshared.RpcPorts;
import common.base.ListViews;
import quavatia.cache.CacheFactory;
import quavatia.rpc.ConnectionFactory;
import quavatia.wiring.TestBackEnd;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

import one.async.joiner.ListCallback;
import one.utils.concurrent.Concurrency;

class RPCMessageRouterTest {

	/**
	 * Port 0 lets the operating system pick a free port, and try-with-resources closes the socket
	 * before the URL is returned, so nothing is listening on it when the router connects.
	 */
	private static String refusingUrl() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://localhost:" + s.getLocalPort() + "/";
		}
	}

	/**
	 * A new router and ConnectionFactory are built on every call, so no connection state carries
	 * over between tests. onSuccess or onFailure settles the future, and get waits up to 30
	 * seconds for it.
	 */
	private static List<RemoteResponse> send(final List<String> urls, final String payload) throws Exception {
		final RPCMessageRouter router = new RPCMessageRouter(RPCUrlRegistry.forUrls(urls),
				new ConnectionFactory(new Concurrency(), CacheFactory.create(), 16));
		final DummyMessageData message = new DummyMessageData();
		message.payload = payload;
		final CompletableFuture<List<RemoteResponse>> answer = new CompletableFuture<List<RemoteResponse>>();
		// The cast to RemoteMessage makes the one-element list a list of RemoteMessage rather than
		// of DummyMessageData.
		router.call(ListViews.asList((RemoteMessage) message), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				answer.complete(responses);
			}

			@Override
			public void onFailure(final Throwable t) {
				answer.completeExceptionally(t);
			}
		});
		// When onFailure ran, get throws ExecutionException wrapping that throwable, and
		// failsWhenEveryUrlRefuses depends on this. It throws TimeoutException if neither callback
		// fires within 30 seconds.
		return answer.get(30, TimeUnit.SECONDS);
	}

	@Test
	void nextUrlTakesOverWhenTheFirstRefuses() throws Exception {
		final TestBackEnd backEnd = new TestBackEnd();
		try {
			// The refusing URL comes first, so the answer can only come from the back end if the
			// router tries the second URL after the first fails.
			final List<RemoteResponse> responses = send(
					Arrays.asList(refusingUrl(), "http://localhost:" + backEnd.server.getPort() + "/"), "ping");

			assertEquals(1, responses.size());
			assertEquals("ping", ((DummyResponseData) responses.get(0)).payload);
		} finally {
			backEnd.stop();
		}
	}

	@Test
	void failsWhenEveryUrlRefuses() throws Exception {
		final List<String> urls = Arrays.asList(refusingUrl(), refusingUrl());

		// Both URLs refuse, so the router reports failure through onFailure and send's get
		// rethrows it wrapped in ExecutionException.
		assertThrows(ExecutionException.class, () -> send(urls, "ping"));
	}

	@Test
	void seedMessagesRouteOnlyToThePlainSeedUrl() {
		// The default lookup yields exactly one seed URL, a plain one on RpcPorts.SEED_PORT.
		assertEquals(Arrays.asList("http://realm1.backend.example:" + RpcPorts.SEED_PORT + "/"),
				new RPCUrlRegistry(new DefaultRPCLookup()).getSeedUrls());
	}

}
