package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.utils.CommonUtils;

public class ReplaceGrammar<NodeType> extends ReplaceData<NodeType> {

  /**
   * Stores the replacement value on this object before the next stage is built from it; the cast
   * to NodeType is unchecked.
   */
  public <GNodeType> ReplaceGrammar$UpdateGrammarAfterToValue<GNodeType> with(GNodeType argument) {
    toValue = (NodeType) CommonUtils.checkUpdateToParameter(argument);
    return new ReplaceGrammar$UpdateGrammarAfterToValue<GNodeType>((ReplaceData) this);
  }

  public ReplaceGrammar(Object nodeToReplace, CoreDsl dsl,
      OperationFactory<NodeType> operationFactory) {
    // Passes false here where ReplaceSafeGrammar passes true.
    super(false, dsl, operationFactory);
    this.node = nodeToReplace;
  }

}
