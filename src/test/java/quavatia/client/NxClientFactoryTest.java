package quavatia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import common.base.ListViews;
import quavatia.wiring.BackEndServer;
import de.mxro.server.StopCallback;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

import one.async.joiner.ListCallback;

class NxClientFactoryTest {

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

    @Test
    void clientTalksToTheBackEndOverHttpAndShutsDown() throws Exception {
        final NxClient client = NxClientFactory.create(new DefaultClientConfig(
                Arrays.asList("http://localhost:" + backEnd.getPort() + "/")));

        final DummyMessageData message = new DummyMessageData();
        message.payload = "ping";
        final CompletableFuture<List<RemoteResponse>> answer = new CompletableFuture<List<RemoteResponse>>();
        client.getRemoteSession().call(ListViews.asList((RemoteMessage) message),
                new ListCallback<RemoteResponse>() {
                    @Override
                    public void onSuccess(final List<RemoteResponse> responses) {
                        answer.complete(responses);
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        answer.completeExceptionally(t);
                    }
                });
        assertEquals("ping", ((DummyResponseData) answer.get(30, TimeUnit.SECONDS).get(0)).payload);

        final CompletableFuture<Void> closed = new CompletableFuture<Void>();
        client.addShutdownAction(new WhenShutdown2() {
            @Override
            public void thenDo() {
                closed.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                closed.completeExceptionally(t);
            }
        });
        closed.get(30, TimeUnit.SECONDS);
        assertTrue(client.isClosed());
    }

}
