package quavatia.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.callbacks.When$Committed;
import one.core.dsl.callbacks.When$Loaded;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithSeedResult;
import one.core.nodes.OneTypedReference;
import one.engine.nx.internal.DefaultOneDsl;

/**
 * Example client for a running back end (see quavatia.wiring.BackEndServer; URL from the system
 * property quavatia.url, by default http://localhost:8080/): one client seeds a node and appends
 * the text given as argument to it, a second client loads the node and prints its children.
 */
public class ExampleClient {

    public static void main(final String[] args) throws Exception {
        final String text = args.length > 0 ? args[0] : "Hello from the example client";
        final CoreDsl dsl = new DefaultOneDsl(new DefaultClientConfig());

        final CompletableFuture<WithSeedResult> seeded = new CompletableFuture<WithSeedResult>();
        dsl.seed(dsl.createClient(), new WhenSeeded() {
            @Override
            public void thenDo(final WithSeedResult result) {
                seeded.complete(result);
            }

            @Override
            public void onFailure(final Throwable t) {
                seeded.completeExceptionally(t);
            }
        });
        final WithSeedResult seed = seeded.get(30, TimeUnit.SECONDS);
        System.out.println("Seeded node " + seed.seedNode().getId());

        dsl.append(text).to(seed.seedNode()).in(seed.client());
        final CompletableFuture<Void> committed = new CompletableFuture<Void>();
        dsl.commit(seed.client()).and(new When$Committed() {
            @Override
            public void thenDo(final WithCommittedResult result) {
                committed.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                committed.completeExceptionally(t);
            }
        });
        committed.get(30, TimeUnit.SECONDS);

        final OneClient reader = dsl.createClient();
        final CompletableFuture<OneTypedReference<Object>> loaded = new CompletableFuture<OneTypedReference<Object>>();
        dsl.load(seed.seedNode().getId()).withSecret(seed.secret()).upToDepth(1).in(reader).and(new When$Loaded() {
            @Override
            public void thenDo(final WithLoadResult<Object> result) {
                loaded.complete(result.loadedNode());
            }

            @Override
            public void onFailure(final Throwable t) {
                loaded.completeExceptionally(t);
            }
        });
        final OneTypedReference<Object> node = loaded.get(30, TimeUnit.SECONDS);
        for (final String child : dsl.selectFrom(node).allChildrenFast().in(reader)) {
            System.out.println(dsl.dereference(dsl.reference(child)).in(reader));
        }

        final CompletableFuture<Void> down = new CompletableFuture<Void>();
        dsl.shutdownAllClients().and(new WhenShutdown() {
            @Override
            public void thenDo() {
                down.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                down.completeExceptionally(t);
            }
        });
        down.get(30, TimeUnit.SECONDS);
    }

}
