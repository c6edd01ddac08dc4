package nx.rpcclienturlconnection.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import common.base.ListViews;
import quavatia.cache.CacheFactory;
import quavatia.rpc.ConnectionFactory;
import quavatia.wiring.BackEndServer;
import de.mxro.server.StopCallback;
import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

import one.async.joiner.ListCallback;
import one.utils.concurrent.Concurrency;

class RPCMessageRouterTest {

    private BackEndServer backEnd;

    @BeforeEach
    void start() throws Exception {
        backEnd = BackEndServer.start(0);
    }

    @AfterEach
    void stop() throws Exception {
        final CompletableFuture<Void> stopped = new CompletableFuture<Void>();
        backEnd.stop(new StopCallback() {
            @Override
            public void onStopped() {
                stopped.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                stopped.completeExceptionally(t);
            }
        });
        stopped.get(10, TimeUnit.SECONDS);
    }

    private static String refusingUrl() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://localhost:" + s.getLocalPort() + "/";
        }
    }

    private static List<RemoteResponse> send(final List<String> urls, final String payload) throws Exception {
        final RPCMessageRouter router = new RPCMessageRouter(RPCUrlRegistry.forUrls(urls),
                new ConnectionFactory(new Concurrency(), CacheFactory.create(), 16));
        final DummyMessageData message = new DummyMessageData();
        message.payload = payload;
        final CompletableFuture<List<RemoteResponse>> answer = new CompletableFuture<List<RemoteResponse>>();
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
        return answer.get(30, TimeUnit.SECONDS);
    }

    @Test
    void nextUrlTakesOverWhenTheFirstRefuses() throws Exception {
        final List<RemoteResponse> responses = send(
                Arrays.asList(refusingUrl(), "http://localhost:" + backEnd.getPort() + "/"), "ping");

        assertEquals(1, responses.size());
        assertEquals("ping", ((DummyResponseData) responses.get(0)).payload);
    }

    @Test
    void failsWhenEveryUrlRefuses() throws Exception {
        final List<String> urls = Arrays.asList(refusingUrl(), refusingUrl());

        assertThrows(ExecutionException.class, () -> send(urls, "ping"));
    }

    @Test
    void routerThatNeverConnectedStops() throws Exception {
        final RPCMessageRouter router = new RPCMessageRouter(RPCUrlRegistry.forUrls(Arrays.asList(refusingUrl())),
                new ConnectionFactory(new Concurrency(), CacheFactory.create(), 16));
        final CompletableFuture<Void> stopped = new CompletableFuture<Void>();
        router.stop(new StopCallback() {
            @Override
            public void onStopped() {
                stopped.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                stopped.completeExceptionally(t);
            }
        });
        stopped.get(10, TimeUnit.SECONDS);
    }

    @Test
    void longestPrefixDecidesTheRoute() {
        final ListMap<String, String> mapping = new ListMap<String, String>();
        mapping.add("http://n/", "http://a/");
        mapping.add("http://n/deep/", "http://b/");
        final RPCUrlRegistry registry = new RPCUrlRegistry(mapping);

        assertEquals(Arrays.asList("http://b/"), registry.getRpcUrls("http://n/deep/x").getValue());
        assertEquals(Arrays.asList("http://a/"), registry.getRpcUrls("http://n/other").getValue());
        assertFalse(registry.getRpcUrls("http://m/").isDefined());
        assertTrue(registry.getDefaultUrls().isEmpty());
    }

}
