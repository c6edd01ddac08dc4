package one.core.dsl.grammars.common;

import common.base.Checks;

/**
 * Base state of a statement which builds a node and needs no client.
 */
public abstract class NodeFactoryData<ReturnType> {

   protected final NodeFactoryOperationFactory<ReturnType> operationFactory;

   public NodeFactoryData(NodeFactoryOperationFactory<ReturnType> operationFactory) {
      // The check runs once, at construction.
      Checks.check(operationFactory != null, "operationFactory must not be <null>.");
      this.operationFactory = operationFactory;
   }

   public NodeFactoryData(NodeFactoryData<ReturnType> data) {
      // No check here: the source data was checked when it was built.
      this.operationFactory = data.operationFactory;
   }
}
