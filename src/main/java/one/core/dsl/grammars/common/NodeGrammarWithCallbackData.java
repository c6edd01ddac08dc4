/*
 * Node statements whose outcome goes to a callback of a generic type, returning Completed.
 * execute() checks the callback first, then the node through the parent, and then runs the
 * operation.
 */
package one.core.dsl.grammars.common;

import common.base.Checks;

import one.core.dsl.CoreDsl;

public abstract class NodeGrammarWithCallbackData<CallbackType> extends NodeGrammarData<Completed> {

  public CallbackType operationCallback;

  @Override
  public Completed execute() {
    // Because the callback check comes first, a statement missing both callback and node reports
    // the callback.
    Checks.require(operationCallback != null, "Callback must not be <null>");
    return super.execute();
  }

  public NodeGrammarWithCallbackData(NodeGrammarWithCallbackData<CallbackType> data) {
    super(data);
    operationCallback = data.operationCallback;
  }

  public NodeGrammarWithCallbackData(CoreDsl dsl, OperationFactory<Completed> operationFactory) {
    super(dsl, operationFactory);
  }
}
