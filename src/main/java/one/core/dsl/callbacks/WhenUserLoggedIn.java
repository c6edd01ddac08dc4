package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithChallengedContext;
import one.core.dsl.callbacks.results.WithUserRegisteredResult;

/**
 * Receives the outcome of a login, with user details or with a session id.
 */
public abstract class WhenUserLoggedIn {

   public abstract void thenDo(WithUserRegisteredResult result);

   /**
    * Each outcome left alone here ends in onFailure, which throws.
    */
   public void onNotRegisteredForApplication() {
      onFailure(new Exception("User is not registered for this application."));
   }

   /**
    * Wrong email or password, or an unknown session id.
    */
   public void onInvalidDetails() {
      onFailure(new Exception("Invalid login details."));
   }

   /**
    * A challenge fails by default; the context holds the challenge node's address and secret.
    */
   public void onChallenge(final WithChallengedContext context) {
      onFailure(new Exception("Login challenged by node [" + context.challengeNodeUri() + "]."));
   }

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while logging in. To catch this exception overwrite onFailure on the callback.", t);
   }

}
