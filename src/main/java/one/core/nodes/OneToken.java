package one.core.nodes;

/**
 * A security token; only tokens which have a secret can give it.
 */
public interface OneToken {

   public String getSecret();

   public String getGrantedAuthorization();

   /**
    * Check this before calling getSecret.
    */
   public boolean hasSecret();

}
