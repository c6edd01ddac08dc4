/*
 * Exercises the DSL operations through DefaultOneDsl end to end. Each test gets a fresh
 * TestBackEnd and a DefaultOneDsl over its port in start. stop shuts all clients down and waits
 * for that before stopping the back end. Asynchronous calls become blocking steps by completing a
 * CompletableFuture from the callback and calling get with a 30-second limit. The helpers seed,
 * commit, load, appendSafe and post wrap the common cases. Most tests seed a node with one client,
 * change and commit it, then load it with a second reader client using the seed's secret. They
 * check the reader's children and values.
 */
package one.engine.nx.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ononedb.configurationshared.Interval;
import quavatia.client.DefaultClientConfig;
import quavatia.wiring.TestBackEnd;

import one.common.properties.grammars.AddPropertyGrammar;
import one.core.domain.OneClient;
import one.core.domain.OneMonitor;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.WhenLoadedTyped;
import one.core.dsl.callbacks.WhenMessagePosted;
import one.core.dsl.callbacks.WhenChildrenSelected;
import one.core.dsl.callbacks.WhenNodeChanged;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.callbacks.WhenUserLoggedIn;
import one.core.dsl.callbacks.WhenUserRegistered;
import one.core.dsl.callbacks.results.WithChildrenSelectedResult;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithMessagePostedResult;
import one.core.dsl.callbacks.results.WithNodeChangedContext;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithSeedResult;
import one.core.dsl.callbacks.results.WithTargetNodeDoesNotExistContext;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.dsl.callbacks.results.WithUserRegisteredResult;
import one.core.dsl.grammars.LoadGrammarUntyped;
import one.core.dsl.grammars.LoginWithSessionIdParameters;
import one.core.dsl.grammars.LoginWithUserDetailsParameters;
import one.core.dsl.grammars.RegisterUserParameters;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * The DSL operations through DefaultOneDsl, against a back end started in the test (which serves the
 * sign-in stand-in at the login URL).
 */
class DefaultOneDslTest {

    private TestBackEnd backEnd;
    private DefaultOneDsl dsl;

    @BeforeEach
    void start() throws Exception {
        backEnd = new TestBackEnd();
        dsl = new DefaultOneDsl(new DefaultClientConfig(
                Arrays.asList("http://localhost:" + backEnd.server.getPort() + "/")));
    }

    @AfterEach
    void stop() throws Exception {
        // shutdownAllClients reports through WhenShutdown, and the future carries either
        // completion or the failure into get, which rethrows the failure wrapped.
        final CompletableFuture<Void> clientsDown = new CompletableFuture<Void>();
        dsl.shutdownAllClients().and(new WhenShutdown() {
            @Override
            public void thenDo() {
                clientsDown.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                clientsDown.completeExceptionally(t);
            }
        });
        clientsDown.get(30, TimeUnit.SECONDS);
        backEnd.stop();
    }

    /**
     * Returns the seed result, which gives the seed node and the secret other clients need to load
     * it.
     */
    private WithSeedResult seed(final OneClient client) throws Exception {
        final CompletableFuture<WithSeedResult> seeded = new CompletableFuture<WithSeedResult>();
        dsl.seed(client, new WhenSeeded() {
            @Override
            public void thenDo(final WithSeedResult result) {
                seeded.complete(result);
            }

            @Override
            public void onFailure(final Throwable t) {
                seeded.completeExceptionally(t);
            }
        });
        return seeded.get(30, TimeUnit.SECONDS);
    }

    /**
     * Completes the future when the change is committed.
     */
    private static When.Committed completing(final CompletableFuture<Void> committed) {
        return new When.Committed() {
            @Override
            public void thenDo(final WithCommittedResult result) {
                committed.complete(null);
            }

            @Override
            public void onFailure(final Throwable t) {
                committed.completeExceptionally(t);
            }
        };
    }

    private void commit(final OneClient client) throws Exception {
        final CompletableFuture<Void> committed = new CompletableFuture<Void>();
        dsl.commit(client).and(completing(committed));
        committed.get(30, TimeUnit.SECONDS);
    }

    /**
     * Taking the grammar as a parameter lets the same helper run both load and reload. The load
     * goes one level deep, so the seed node and its direct children arrive.
     */
    private void load(final LoadGrammarUntyped load, final String secret, final OneClient client) throws Exception {
        final CompletableFuture<Void> loaded = new CompletableFuture<Void>();
        load.withSecret(secret).upToDepth(1).in(client).and(new When.Loaded() {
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
    }

    @Test
    void appendedValuesAreLoadedByAnotherClient() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);
        final OneTypedReference<?> root = seed.seedNode();

        // The seed node holds its token already; eight values pass the size limit of the back end's resolve.
        final int before = dsl.selectFrom(root).allChildrenFast().in(client).size();
        final List<OneValue<String>> values = new ArrayList<OneValue<String>>();
        for (int i = 0; i < 8; i++) {
            values.add(dsl.append("v" + i).to(root).atAddress("./n" + i).in(client));
        }
        assertEquals(before + 8, dsl.selectFrom(root).allChildrenFast().in(client).size());
        commit(client);

        final OneClient reader = dsl.createClient();
        load(dsl.load(root), seed.secret(), reader);
        final List<String> children = dsl.selectFrom(root).allChildrenFast().in(reader);
        assertEquals(before + 8, children.size());
        for (int i = 0; i < 8; i++) {
            // The reader's children keep the append order, so the child at index before + i is the
            // value "v" + i.
            assertEquals("v" + i, ((OneValue<?>) dsl.dereference(dsl.reference(children.get(before + i))).in(reader)).getValue());
        }
        assertTrue(dsl.isLoaded(root).in(reader));

        // The replace and the removal are made locally and reach the reader only through the
        // following commit and reload.
        dsl.replace(values.get(0)).with(dsl.value("v0 replaced").atAddress(values.get(0).getId())).in(client);
        dsl.remove(values.get(7)).fromNode(root).in(client);
        commit(client);
        // A load of a node that the reader holds already keeps its copy; a reload fetches the changes.
        load(dsl.load(root), seed.secret(), reader);
        // A plain load leaves the reader's copy as it was, so the value is still "v0".
        assertEquals("v0", ((OneValue<?>) dsl.dereference(dsl.reference(values.get(0).getId())).in(reader)).getValue());
        load(dsl.reload(root), seed.secret(), reader);
        assertEquals("v0 replaced", ((OneValue<?>) dsl.dereference(dsl.reference(values.get(0).getId())).in(reader)).getValue());
        assertFalse(dsl.selectFrom(root).allChildrenFast().in(reader).contains(values.get(7).getId()));
    }

    @Test
    void replacedAndRemovedValuesChangeTheClient() throws Exception {
        final OneClient client = dsl.createClient();
        final OneTypedReference<?> root = seed(client).seedNode();

        final OneValue<String> a = dsl.append("a").to(root).atAddress("./a").in(client);
        // "./a" is already taken by the first append, so atClosestAddress picks the next free
        // address, and the expected id is the root's id followed by "/a1".
        final OneValue<String> b = dsl.append("b").to(root).atClosestAddress("./a").in(client);
        assertEquals(root.getId() + "/a1", b.getId());

        dsl.replace(a).with(dsl.value("c").atAddress(a.getId())).in(client);
        dsl.remove(b).fromNode(root).in(client);

        // The selection runs in the writing client without a commit, so it shows the local
        // changes.
        final List<String> children = dsl.selectFrom(root).allChildrenFast().in(client);
        assertTrue(children.contains(a.getId()));
        assertFalse(children.contains(b.getId()));
        assertEquals("c", ((OneValue<?>) dsl.dereference(dsl.reference(a.getId())).in(client)).getValue());
    }

    @Test
    void unknownNodeLoadsAsUndefined() throws Exception {
        final OneClient client = dsl.createClient();
        final CompletableFuture<String> undefined = new CompletableFuture<String>();
        // A reference to a node that does not exist reaches onUndefined, not thenDo or onFailure.
        // The future carries the node's id or the unexpected outcome.
        dsl.load(dsl.reference("http://localhost/nothing/here")).in(client).and(new When.Loaded() {
            @Override
            public void thenDo(final WithLoadResult<Object> result) {
                undefined.completeExceptionally(new AssertionError("loaded"));
            }

            @Override
            public void onUndefined(final WithUndefinedContext context) {
                undefined.complete(context.node().getId());
            }

            @Override
            public void onFailure(final Throwable t) {
                undefined.completeExceptionally(t);
            }
        });
        assertEquals("http://localhost/nothing/here", undefined.get(30, TimeUnit.SECONDS));
        // An undefined load leaves the node marked as not loaded.
        assertFalse(dsl.isLoaded(dsl.reference("http://localhost/nothing/here")).in(client));
    }

    /**
     * Completes with the address of the new node, or with "impossible".
     */
    private CompletableFuture<String> appendSafe(final String value, final OneTypedReference<?> parent, final OneClient client) {
        final CompletableFuture<String> appended = new CompletableFuture<String>();
        // The address "./s" is fixed, so a second appendSafe under the same parent asks for an
        // address already taken and gets onImpossible.
        dsl.appendSafe(value).to(parent).atAddress("./s").in(client).and(new WhenResponseFromServerReceived<OneValue<String>>() {
            @Override
            public void thenDo(final WithOperationResult<OneValue<String>> result) {
                appended.complete(result.node().getId());
            }

            @Override
            public void onImpossible(final WithImpossibleContext context) {
                appended.complete("impossible");
            }

            @Override
            public void onFailure(final Throwable t) {
                appended.completeExceptionally(t);
            }
        });
        return appended;
    }

    @Test
    void safeAppendAnswersWithTheNewNodeAndQuerySelectsIt() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);
        final OneTypedReference<?> root = seed.seedNode();

        assertEquals(root.getId() + "/s", appendSafe("s", root, client).get(30, TimeUnit.SECONDS));
        // The address is taken now.
        assertEquals("impossible", appendSafe("t", root, client).get(30, TimeUnit.SECONDS));
        assertEquals("s", ((OneValue<?>) dsl.dereference(dsl.reference(root.getId() + "/s")).in(client)).getValue());

        // Inserting at index 0 puts the new value first. ofType(OneValue.class) then selects
        // exactly two values, "first" followed by the safe-appended "s".
        dsl.insert("first").to(root).atIndex(0).atAddress("./f").in(client);
        final CompletableFuture<List<Object>> selected = new CompletableFuture<List<Object>>();
        dsl.selectFrom(root).theChildren().ofType(OneValue.class).in(client).and(new WhenChildrenSelected<OneValue>() {
            @Override
            public void thenDo(final WithChildrenSelectedResult<OneValue> result) {
                selected.complete(result.values());
            }

            @Override
            public void onFailure(final Throwable t) {
                selected.completeExceptionally(t);
            }
        });
        final List<Object> values = selected.get(30, TimeUnit.SECONDS);
        assertEquals(2, values.size());
        assertEquals("first", ((OneValue<?>) values.get(0)).getValue());
        commit(client);

        final OneClient reader = dsl.createClient();
        load(dsl.load(root), seed.secret(), reader);
        final List<String> children = dsl.selectFrom(root).allChildrenFast().in(reader);
        // indexOf equals lastIndexOf only if the address appears at most once, so the safe append
        // was not sent twice by the commit. The next line shows it is present.
        assertEquals(children.indexOf(root.getId() + "/s"), children.lastIndexOf(root.getId() + "/s"));
        assertEquals("s", ((OneValue<?>) dsl.dereference(dsl.reference(root.getId() + "/s")).in(reader)).getValue());
    }

    @Test
    void nodeOfAnotherSeedIsUnauthorizedWithoutSecret() throws Exception {
        // The node is seeded by a client that is then dropped, so the stranger has no secret for
        // it.
        final OneTypedReference<?> root = seed(dsl.createClient()).seedNode();
        final OneClient stranger = dsl.createClient();

        final CompletableFuture<String> unauthorized = new CompletableFuture<String>();
        dsl.load(root).in(stranger).and(new When.Loaded() {
            @Override
            public void thenDo(final WithLoadResult<Object> result) {
                unauthorized.completeExceptionally(new AssertionError("loaded"));
            }

            @Override
            public void onUnauthorized(final WithUnauthorizedContext context) {
                unauthorized.complete(context.message());
            }

            @Override
            public void onFailure(final Throwable t) {
                unauthorized.completeExceptionally(t);
            }
        });
        // The test passes as soon as onUnauthorized fires. The message itself is not checked.
        unauthorized.get(30, TimeUnit.SECONDS);
    }

    @Test
    void loadOfValueOfAnotherTypeFails() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);

        final CompletableFuture<Throwable> failed = new CompletableFuture<Throwable>();
        // The seed node is loaded with Integer as the required type, which it does not have, so
        // the load must end in onFailure.
        dsl.load(seed.seedNode()).withType(Integer.class).withSecret(seed.secret()).in(client).and(new WhenLoadedTyped<Integer>() {
            @Override
            public void thenDo(final WithLoadResult<Integer> result) {
                failed.completeExceptionally(new AssertionError("loaded"));
            }

            @Override
            public void onFailure(final Throwable t) {
                failed.complete(t);
            }
        });
        // The failure's message must name java.lang.Integer as the required type.
        assertTrue(failed.get(30, TimeUnit.SECONDS).getMessage().contains("not the required type [java.lang.Integer]"));
    }

    @Test
    void versionsOfNodeAreCleared() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);
        dsl.append("v").to(seed.seedNode()).atAddress("./v").in(client);
        commit(client);

        final CompletableFuture<Void> cleared = new CompletableFuture<Void>();
        // clearVersions needs the seed's secret and reports its end through the same committed
        // callback as a commit.
        dsl.clearVersions(seed.seedNode()).withSecret(seed.secret()).in(client).and(completing(cleared));
        cleared.get(30, TimeUnit.SECONDS);

        // The current version is kept: another client loads the node with its value.
        final OneClient reader = dsl.createClient();
        load(dsl.load(seed.seedNode()), seed.secret(), reader);
        assertEquals("v", ((OneValue<?>) dsl.dereference(dsl.reference(seed.seedNode().getId() + "/v")).in(reader)).getValue());
    }

    @Test
    void transactionSendsItsChangesOnCommit() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);

        // The append between beginTransaction and commitTransaction is held in the transaction and
        // sent when the transaction commits.
        dsl.beginTransaction(client);
        dsl.append("t").to(seed.seedNode()).atAddress("./t").in(client);
        final CompletableFuture<Void> committed = new CompletableFuture<Void>();
        dsl.commitTransaction(client).and(completing(committed));
        committed.get(30, TimeUnit.SECONDS);

        final OneClient reader = dsl.createClient();
        load(dsl.load(seed.seedNode()), seed.secret(), reader);
        assertTrue(dsl.selectFrom(seed.seedNode()).allChildrenFast().in(reader).contains(seed.seedNode().getId() + "/t"));
    }

    @Test
    void monitorHearsOfChangeByAnotherClient() throws Exception {
        final OneClient writer = dsl.createClient();
        final WithSeedResult seed = seed(writer);
        final OneClient watcher = dsl.createClient();
        // The watcher loads the node first, so it holds a copy the monitor can refresh.
        load(dsl.load(seed.seedNode()), seed.secret(), watcher);

        final CompletableFuture<String> changed = new CompletableFuture<String>();
        final CompletableFuture<Void> stoppedByNotice = new CompletableFuture<Void>();
        final OneMonitor monitor = dsl.monitor(seed.seedNode()).inInterval(new Interval(100)).withSecret(seed.secret())
                .in(watcher).and(new WhenNodeChanged() {
                    @Override
                    public void thenDo(final WithNodeChangedContext context) {
                        // A notice can come before the new child is visible to the watcher, so
                        // only a notice that finds the appended child completes the future.
                        // complete returns true just once, so the notice's monitor is stopped a
                        // single time.
                        if (dsl.selectFrom(seed.seedNode()).allChildrenFast().in(watcher)
                                .contains(seed.seedNode().getId() + "/m")
                                && changed.complete(context.changedNode().getId())) {
                            context.monitor().stop(stopping(stoppedByNotice));
                        }
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        changed.completeExceptionally(t);
                    }
                });
        // The change comes from another client, and the monitor must notice it on its own
        // interval.
        dsl.append("m").to(seed.seedNode()).atAddress("./m").in(writer);
        commit(writer);
        assertEquals(seed.seedNode().getId(), changed.get(30, TimeUnit.SECONDS));
        // The monitor of the notice and the one returned both stop it.
        stoppedByNotice.get(30, TimeUnit.SECONDS);
        monitor.releasePause();
        final CompletableFuture<Void> stopped = new CompletableFuture<Void>();
        monitor.stop(stopping(stopped));
        stopped.get(30, TimeUnit.SECONDS);
    }

    /**
     * Only thenDo completes the future, so a stop that fails shows up as a 30-second timeout in
     * get.
     */
    private static WhenShutdown stopping(final CompletableFuture<Void> stopped) {
        return new WhenShutdown() {
            @Override
            public void thenDo() {
                stopped.complete(null);
            }
        };
    }

    @Test
    void propertyIsAppendedWithItsTypeMarker() throws Exception {
        final OneClient client = dsl.createClient();
        final OneTypedReference<?> root = seed(client).seedNode();
        // A reference to the root serves as the property's type marker.
        final OneTypedReference<Object> type = dsl.reference(root.getId());

        final OneTypedReference<OneValue<String>> property = AddPropertyGrammar.appendProperty(dsl, "red").to(root)
                .ofType(type).withName("color").in(client);

        // The property is appended under the root at the address given by its name, and its
        // children include the type marker's id.
        assertEquals(root.getId() + "/color", property.getId());
        assertTrue(dsl.selectFrom(property).allChildrenFast().in(client).contains(type.getId()));
    }

    @Test
    void postedMessageIsAppendedToTheNode() throws Exception {
        final OneClient client = dsl.createClient();
        final WithSeedResult seed = seed(client);

        assertTrue(post(seed.seedNode(), seed.secret(), client).get(30, TimeUnit.SECONDS));

        final OneClient reader = dsl.createClient();
        load(dsl.load(seed.seedNode()), seed.secret(), reader);
        final List<String> children = dsl.selectFrom(seed.seedNode()).allChildrenFast().in(reader);
        // The posted message is the node's last child. It dereferences to the plain string, not to
        // a OneValue.
        assertEquals("hello", dsl.dereference(dsl.reference(children.get(children.size() - 1))).in(reader));

        // Posting to a node that does not exist goes to onTargetNodeDoesNotExist and completes
        // with false.
        assertFalse(post(dsl.reference("http://localhost/nothing/here"), seed.secret(), client).get(30, TimeUnit.SECONDS));
    }

    /**
     * Completes with true when the message is sent, with false when the target node does not exist.
     */
    private CompletableFuture<Boolean> post(final OneNode node, final String secret, final OneClient client) {
        final CompletableFuture<Boolean> posted = new CompletableFuture<Boolean>();
        dsl.post("hello").to(node).withSecret(secret).in(client).and(new WhenMessagePosted() {
            @Override
            public void thenDo(final WithMessagePostedResult result) {
                posted.complete(true);
            }

            @Override
            public void onTargetNodeDoesNotExist(final WithTargetNodeDoesNotExistContext context) {
                posted.complete(false);
            }

            @Override
            public void onFailure(final Throwable t) {
                posted.completeExceptionally(t);
            }
        });
        return posted;
    }

    /** Completes with the result, or with the name of the outcome that came instead. */
    static class Login extends WhenUserLoggedIn {
        final CompletableFuture<Object> outcome = new CompletableFuture<Object>();

        @Override
        public void thenDo(final WithUserRegisteredResult result) {
            outcome.complete(result);
        }

        @Override
        public void onInvalidDetails() {
            outcome.complete("invalid details");
        }

        @Override
        public void onFailure(final Throwable t) {
            outcome.completeExceptionally(t);
        }

        Object get() throws Exception {
            return outcome.get(30, TimeUnit.SECONDS);
        }
    }

    @Test
    void registerThenLogInWithDetailsAndWithSessionId() throws Exception {
        final OneClient client = dsl.createClient();
        final CompletableFuture<WithUserRegisteredResult> registered = new CompletableFuture<WithUserRegisteredResult>();
        // The registration gives the user node's URI and secret, which the next steps use for
        // loading and comparison.
        dsl.registerUser(new RegisterUserParameters(client, "user@localhost", "secret", "app", new WhenUserRegistered() {
            @Override
            public void onUserRegistered(final WithUserRegisteredResult result) {
                registered.complete(result);
            }

            @Override
            public void onFailure(final Throwable t) {
                registered.completeExceptionally(t);
            }
        }));
        final WithUserRegisteredResult user = registered.get(30, TimeUnit.SECONDS);
        // The user's node is in the back end, opened by the secret the registration gave.
        load(dsl.load(dsl.reference(user.userNodeUri())), user.userNodeSecret(), dsl.createClient());

        final Login withDetails = new Login();
        dsl.loginWithUserDetails(new LoginWithUserDetailsParameters(client, "user@localhost", "secret", "app", withDetails));
        // The cast expects a successful login. An invalid-details outcome would arrive as a String
        // and throw ClassCastException.
        final WithUserRegisteredResult session = (WithUserRegisteredResult) withDetails.get();
        assertEquals(user.userNodeUri(), session.userNodeUri());

        final Login withSession = new Login();
        // The session token from the login with details logs the same user in again without the
        // password.
        dsl.loginWithSessionId(new LoginWithSessionIdParameters(client, session.sessionToken(), "app", withSession));
        assertEquals("user@localhost", ((WithUserRegisteredResult) withSession.get()).email());

        final Login wrongPassword = new Login();
        dsl.loginWithUserDetails(new LoginWithUserDetailsParameters(client, "user@localhost", "wrong", "app", wrongPassword));
        // A wrong password ends in onInvalidDetails, not in onFailure.
        assertEquals("invalid details", wrongPassword.get());
    }

}
