package one.core.dsl.grammars.common;

/**
 * Turns the data collected by a grammar into the operation of the engine.
 */
public interface OperationFactory<ReturnType> {

   /**
    * Receives the grammar data once the chain has every parameter.
    */
   public Operation<ReturnType> createOperation(GrammarData<ReturnType> grammarData);

}
