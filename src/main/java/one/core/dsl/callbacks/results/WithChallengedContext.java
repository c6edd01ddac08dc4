package one.core.dsl.callbacks.results;

/**
 * A login or registration that must first answer a challenge node.
 */
public interface WithChallengedContext {

   public String challengeNodeUri();

   /**
    * Comes together with the address, so the challenge node can be reached.
    */
   public String challengeNodeSecret();

}
