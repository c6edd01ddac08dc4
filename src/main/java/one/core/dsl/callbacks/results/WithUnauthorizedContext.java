/*
 * Holds the client, the authorization token behind the refusal and a message. The default handlers
 * put only the message into their Exception, so the token is reachable only by overriding them.
 */
package one.core.dsl.callbacks.results;

import nx.sync.AuthorizationToken;

import one.core.domain.OneClient;

/**
 * A statement the client was not authorized for, with its cause.
 */
public class WithUnauthorizedContext {

   private final OneClient client;
   private final AuthorizationToken cause;
   private final String message;

   public OneClient client() {
      return client;
   }

   public AuthorizationToken cause() {
      return cause;
   }

   public String message() {
      return message;
   }

   public WithUnauthorizedContext(final OneClient client, final AuthorizationToken cause, final String message) {
      this.client = client;
      this.cause = cause;
      this.message = message;
   }
}
