/*
 * Immutable holder of a login request: the client, email, password, application name and callback.
 * The dsl reads the getters to call the remote login, and passes the object itself to the
 * forwarder that reports the result.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenUserLoggedIn;

/**
 * Logs a user in to an application with email and password; the request goes through the
 * client's remote session.
 */
public class LoginWithUserDetailsParameters {

   private final OneClient client;
   private final String email;
   private final String password;
   private final String application;
   private final WhenUserLoggedIn callback;

   /**
    * Values are stored as given, with no null checks.
    */
   public LoginWithUserDetailsParameters(final OneClient client, final String email, final String password,
         final String application, final WhenUserLoggedIn callback) {
      this.client = client;
      this.email = email;
      this.password = password;
      this.application = application;
      this.callback = callback;
   }

   /**
    * The dsl unwraps this client to reach its remote session.
    */
   public OneClient getClient() {
      return client;
   }

   public String getEmail() {
      return email;
   }

   public String getPassword() {
      return password;
   }

   public String getApplication() {
      return application;
   }

   /**
    * Given to the login forwarder through this object.
    */
   public WhenUserLoggedIn getCallback() {
      return callback;
   }

}
