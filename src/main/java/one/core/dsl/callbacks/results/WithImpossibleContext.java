/*
 * Holds the client, the server's validation cause and a readable message for a rejected statement;
 * the default impossible handlers put only the message into their Exception.
 */
package one.core.dsl.callbacks.results;

import nx.persistence.validationmessages.ValidationMessage;

import one.core.domain.OneClient;

/**
 * A statement the server rejected as impossible, with its cause.
 */
public class WithImpossibleContext {

   private final OneClient client;
   private final ValidationMessage cause;
   private final String message;

   public OneClient client() {
      return client;
   }

   public ValidationMessage cause() {
      return cause;
   }

   public String message() {
      return message;
   }

   public WithImpossibleContext(final OneClient client, final ValidationMessage cause, final String message) {
      this.client = client;
      this.cause = cause;
      this.message = message;
   }
}
