package one.core.dsl.callbacks.results;

/**
 * A registered or logged in user.
 */
public interface WithUserRegisteredResult {

   /**
    * Address of the user's node; userNodeSecret goes with it.
    */
   public String userNodeUri();

   public String userNodeSecret();

   public String sessionToken();

   public String email();

}
