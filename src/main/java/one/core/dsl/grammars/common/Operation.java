package one.core.dsl.grammars.common;

import one.core.domain.OneClient;

/**
 * A statement of the DSL made ready to run against a client.
 */
public interface Operation<ReturnType> {

   /**
    * The client is given at run time, not when the operation is created.
    */
   public ReturnType execute(OneClient client);

}
