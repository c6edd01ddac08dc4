/*
 * Adds the target node and an optional secret to the base grammar data, and refuses to execute
 * while node is null.
 */
package one.core.dsl.grammars.common;

import common.base.Checks;

import one.core.dsl.CoreDsl;

public class NodeGrammarData<ReturnType> extends GrammarData<ReturnType> {

  public Object node;
  public String secret;

  public NodeGrammarData(CoreDsl dsl, OperationFactory<ReturnType> operationFactory) {
    super(dsl, operationFactory);
  }

  public NodeGrammarData(NodeGrammarData<ReturnType> data) {
    // Calls the base's checking constructor instead of its copy constructor, so client is reset to
    // null rather than copied.
    super(data.one, data.operationFactory);
    this.node = data.node;
    this.secret = data.secret;

  }

  @Override
  public ReturnType execute() {
    // Fails before GrammarData.execute could create and register a default client.
    Checks.require(node != null, "Statement should define a node and not <null>.");
    return super.execute();
  }
}
