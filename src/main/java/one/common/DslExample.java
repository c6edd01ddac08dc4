/*
 * Walks through the DSL against one back end. A writer client seeds a node, appends three values
 * under it and commits, then replaces the first, removes the second and commits again; a second
 * client loads the node with the seed's secret and reads its children. Each asynchronous step is
 * bridged to blocking code by a CompletableFuture that the step's callback completes or fails, and
 * every wait is capped at 30 seconds. run returns the lines it builds, so main only prints them.
 */
package one.common;

import quavatia.client.DefaultClientConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithSeedResult;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.engine.nx.internal.DefaultOneDsl;

/**
 * Example of the DSL against a running back end (URL from the system property quavatia.url, by
 * default http://localhost:8080/): appends three values under a new node, replaces one and removes
 * another, then a second client loads the node with its children and prints what it reads.
 */
public class DslExample {

    public static void main(final String[] args) throws Exception {
        final CoreDsl dsl = new DefaultOneDsl(new DefaultClientConfig());
        for (final String line : run(dsl)) {
            System.out.println(line);
        }
    }

    /**
     * @return One line per child the second client reads: its address and its value.
     */
    static List<String> run(final CoreDsl dsl) throws Exception {
        final OneClient writer = dsl.createClient();
        final CompletableFuture<WithSeedResult> seeded = new CompletableFuture<WithSeedResult>();
        dsl.seed(writer, new WhenSeeded() {
            @Override
            public void thenDo(final WithSeedResult result) {
                seeded.complete(result);
            }

            @Override
            public void onFailure(final Throwable t) {
                seeded.completeExceptionally(t);
            }
        });
        // A timeout throws TimeoutException, and a failed seed comes back as an ExecutionException
        // wrapping its cause; either one leaves run.
        final WithSeedResult seed = seeded.get(30, TimeUnit.SECONDS);
        final OneTypedReference<?> node = seed.seedNode();

        // Each value gets a fixed address relative to the node; the first two are kept so later
        // steps can replace and remove them.
        final OneValue<String> first = dsl.append("first value").to(node).atAddress("./first").in(writer);
        final OneValue<String> second = dsl.append("second value").to(node).atAddress("./second").in(writer);
        dsl.append("third value").to(node).atAddress("./third").in(writer);
        // The three appends go out in one commit, before the replace and the remove make up a
        // second one.
        commit(dsl, writer);

        // The replacement takes the first value's id as its address, so it stands where the value
        // it replaces stood.
        dsl.replace(first).with(dsl.value("first value, replaced").atAddress(first.getId())).in(writer);
        dsl.remove(second).fromNode(node).in(writer);
        commit(dsl, writer);

        // The reader is a separate client, so it holds nothing of the node until the load below
        // completes.
        final OneClient reader = dsl.createClient();
        final CompletableFuture<Void> loaded = new CompletableFuture<Void>();
        // The seed's secret authorizes the load, and the depth is capped at 1.
        dsl.load(node).withSecret(seed.secret()).upToDepth(1).in(reader).and(new When.Loaded() {
            @Override
            public void thenDo(final WithLoadResult<Object> result) {
                loaded.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                loaded.completeExceptionally(t);
            }
        });
        loaded.get(30, TimeUnit.SECONDS);

        final List<String> lines = new ArrayList<String>();
        // With both commits applied, the lines hold the replaced first value and the third value,
        // but not the removed second.
        for (final String child : dsl.selectFrom(node).allChildrenFast().in(reader)) {
            final Object value = dsl.dereference(dsl.reference(child)).in(reader);
            // The seed's token is a child as well; only the values are printed.
            if (value instanceof OneValue) {
                lines.add(child + " = " + ((OneValue<?>) value).getValue());
            }
        }

        final CompletableFuture<Void> down = new CompletableFuture<Void>();
        // Shuts down every client, writer and reader both, and waits for it before the lines are
        // returned.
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
        return lines;
    }

    /**
     * Commits the client's pending changes and blocks until the commit callback fires, for at most
     * 30 seconds; a failure surfaces as an ExecutionException from get.
     */
    private static void commit(final CoreDsl dsl, final OneClient client) throws Exception {
        final CompletableFuture<Void> committed = new CompletableFuture<Void>();
        dsl.commit(client).and(new When.Committed() {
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
    }
}
