/*
 * Immutable holder of a registration request: the client, email, password, application name and
 * callback. The dsl reads the getters for the remote registration call and hands the object itself
 * to the forwarder that reports the result.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenUserRegistered;

/**
 * Registers a user with email and password for an application; the request goes through the
 * client's remote session.
 */
public class RegisterUserParameters {

   private final OneClient client;
   private final String email;
   private final String password;
   private final String application;
   private final WhenUserRegistered callback;

   /**
    * Values are stored as given, with no null checks.
    */
   public RegisterUserParameters(final OneClient client, final String email, final String password, final String application,
         final WhenUserRegistered callback) {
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
    * Reaches the registration forwarder through this object.
    */
   public WhenUserRegistered getCallback() {
      return callback;
   }

}
