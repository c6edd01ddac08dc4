/*
 * Creates a client for a local address and registers an action through addShutdownAction that
 * completes a future. It then waits up to 30 seconds for that action before checking that the
 * client reports itself closed; no other call is made to shut it down.
 */
package quavatia.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class NxClientFactoryTest {

    /**
     * The client never sent anything, so its RPC router holds no connection when it stops.
     */
    @Test
    void clientShutsDownAndIsClosed() throws Exception {
        final NxClient client = NxClientFactory.create(new DefaultClientConfig(Arrays.asList("http://localhost:8080/")));

        final CompletableFuture<Void> closed = new CompletableFuture<Void>();
        client.addShutdownAction(new WhenClientShutdown() {
            @Override
            public void thenDo() {
                closed.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                // Completing exceptionally makes get throw an ExecutionException, so a failed
                // shutdown fails the test with its cause.
                closed.completeExceptionally(t);
            }
        });
        // A timeout here throws TimeoutException and fails the test before the closed check.
        closed.get(30, TimeUnit.SECONDS);
        assertTrue(client.isClosed());
    }

}
