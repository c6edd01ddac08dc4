package one.core.dsl.grammars.common;

/**
 * Builds a node without a client.
 */
public interface NodeFactoryOperation<ReturnType> {

   /**
    * Runs with no client; the result is whatever the factory built.
    */
   public ReturnType execute();

}
