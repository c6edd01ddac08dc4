package quavatia.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import quavatia.wiring.BackEndServer;
import de.mxro.server.StopCallback;

import one.engine.nx.internal.DefaultOneDsl;

class ExampleClientTest {

    @Test
    void aValueStoredByOneClientIsReadBackByAnother() throws Exception {
        final BackEndServer backEnd = BackEndServer.start(0);
        try {
            final List<Object> values = ExampleClient.storeAndReadBack(new DefaultOneDsl(new DefaultClientConfig(
                    Arrays.asList("http://localhost:" + backEnd.getPort() + "/"))), "stored value");

            assertTrue(values.contains("stored value"), values.toString());
        } finally {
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
    }

}
