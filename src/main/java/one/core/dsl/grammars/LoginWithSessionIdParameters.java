package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenUserLoggedIn;

/**
 * Logs a user in to an application again with the session token of an earlier login; the
 * request goes through the client's remote session.
 */
public class LoginWithSessionIdParameters {

   private final OneClient client;
   /**
    * The session token of an earlier login, used here in place of email and password.
    */
   private final String sessionId;
   private final String application;
   private final WhenUserLoggedIn callback;

   /**
    * Stores the four values as passed; this class makes no null checks.
    */
   public LoginWithSessionIdParameters(final OneClient client, final String sessionId, final String application,
         final WhenUserLoggedIn callback) {
      this.client = client;
      this.sessionId = sessionId;
      this.application = application;
      this.callback = callback;
   }

   public OneClient getClient() {
      return client;
   }

   public String getSessionId() {
      return sessionId;
   }

   public String getApplication() {
      return application;
   }

   public WhenUserLoggedIn getCallback() {
      return callback;
   }

}
