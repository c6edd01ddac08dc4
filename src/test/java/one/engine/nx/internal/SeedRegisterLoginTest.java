package one.engine.nx.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.mxro.server.StopCallback;
import quavatia.client.DefaultClientConfig;
import quavatia.wiring.BackEndServer;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When$Loaded;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.callbacks.WhenUserLoggedIn;
import one.core.dsl.callbacks.WhenUserRegistered;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithSeedResult;
import one.core.dsl.callbacks.results.WithUserRegisteredResult;
import one.core.dsl.grammars.LoginWithSessionIdParameters;
import one.core.dsl.grammars.LoginWithUserDetailsParameters;
import one.core.dsl.grammars.RegisterUserParameters;

/**
 * Seeding, registering and logging in through the DSL, against a back end started in the test
 * (which serves the sign-in stand-in at the login URL).
 */
class SeedRegisterLoginTest {

    private BackEndServer backEnd;
    private DefaultOneDsl dsl;
    private OneClient client;

    @BeforeEach
    void start() throws Exception {
        backEnd = BackEndServer.start(0);
        dsl = new DefaultOneDsl(new DefaultClientConfig(
                Arrays.asList("http://localhost:" + backEnd.getPort() + "/")));
        client = dsl.createClient();
    }

    @AfterEach
    void stop() throws Exception {
        final CompletableFuture<Void> done = new CompletableFuture<Void>();
        dsl.shutdownAllClients().and(new WhenShutdown() {
            @Override
            public void thenDo() {
                backEnd.stop(new StopCallback() {
                    @Override
                    public void onStopped() {
                        done.complete(null);
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        done.completeExceptionally(t);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(30, TimeUnit.SECONDS);
    }

    @Test
    void seededNodeLoadsInAnotherClientWithTheSecret() throws Exception {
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
        final WithSeedResult seed = seeded.get(30, TimeUnit.SECONDS);

        final OneClient other = dsl.createClient();
        final CompletableFuture<Void> loaded = new CompletableFuture<Void>();
        dsl.load(seed.seedNode()).withSecret(seed.secret()).in(other).and(new When$Loaded() {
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
        assertTrue(dsl.isLoaded(seed.seedNode()).in(other));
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
        final CompletableFuture<WithUserRegisteredResult> registered = new CompletableFuture<WithUserRegisteredResult>();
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

        final Login withDetails = new Login();
        dsl.loginWithUserDetails(new LoginWithUserDetailsParameters(client, "user@localhost", "secret", "app", withDetails));
        final WithUserRegisteredResult session = (WithUserRegisteredResult) withDetails.get();
        assertEquals(user.userNodeUri(), session.userNodeUri());

        final Login withSession = new Login();
        dsl.loginWithSessionId(new LoginWithSessionIdParameters(client, session.sessionToken(), "app", withSession));
        assertEquals("user@localhost", ((WithUserRegisteredResult) withSession.get()).email());

        final Login wrongPassword = new Login();
        dsl.loginWithUserDetails(new LoginWithUserDetailsParameters(client, "user@localhost", "wrong", "app", wrongPassword));
        assertEquals("invalid details", wrongPassword.get());
    }

}
