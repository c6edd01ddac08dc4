package one.core.domain;

import one.core.dsl.CoreDsl;

/**
 * A client of the DSL; it holds the nodes loaded into it and the dsl it was created by.
 */
public interface OneClient {

   /**
    * @return The dsl this client was created by.
    */
   public CoreDsl one();

}
