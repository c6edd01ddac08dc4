package one.core.dsl.grammars.common;

/**
 * Returned by operations which report their result through a callback.
 */
public class Completed {

   public static final Completed INSTANCE = new Completed();

   /**
    * The constructor is private, so INSTANCE is the only value; it carries no data.
    */
   private Completed() {
   }

}
