/*
 * Callback of user registration. onUserRegistered is required, and an existing user or a challenge
 * becomes an Exception for onFailure, which throws unless overridden.
 */
package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithChallengedContext;
import one.core.dsl.callbacks.results.WithUserRegisteredResult;

/**
 * Receives the outcome of registering a user.
 */
public abstract class WhenUserRegistered {

   public abstract void onUserRegistered(WithUserRegisteredResult result);

   public void onUserAlreadyRegistered() {
      onFailure(new Exception("A user with this email is already registered."));
   }

   public void onChallenge(final WithChallengedContext context) {
      // By default only the challenge node's address goes into the message, and its secret is
      // dropped.
      onFailure(new Exception("Registration challenged by node [" + context.challengeNodeUri() + "]."));
   }

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while registering user. To catch this exception overwrite onFailure on the callback.", t);
   }

}
