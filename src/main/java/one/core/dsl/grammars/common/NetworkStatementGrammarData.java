/*
 * Adds a response callback and a safe flag to node data; the copy constructor carries both
 * forward.
 */
package one.core.dsl.grammars.common;

import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;

public class NetworkStatementGrammarData<NodeType> extends NodeGrammarData<NodeType> {

  /**
   * Public so that later stages can assign it directly before execute.
   */
  public WhenResponseFromServerReceived<NodeType> operationCallback;
  /**
   * Fixed at construction and passed on through copies; no setter changes it.
   */
  protected boolean isSafe;

  public NetworkStatementGrammarData(boolean isSafe, CoreDsl one,
      OperationFactory<NodeType> operationFactory) {
    super(one, operationFactory);
    this.isSafe = isSafe;
  }

  public NetworkStatementGrammarData(NetworkStatementGrammarData<NodeType> data) {
    super(data);
    this.operationCallback = data.operationCallback;
    this.isSafe = data.isSafe;
  }
}
