package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.utils.CommonUtils;

public class ReplaceSafeGrammar<NodeType> extends ReplaceData<NodeType> {

  /**
   * Unchecked cast: the value is stored as NodeType, while the next stage is typed by GNodeType.
   */
  public <GNodeType> ReplaceSafeGrammar$UpdateGrammarAfterToValue<GNodeType> with(GNodeType toValue) {
    this.toValue = (NodeType) CommonUtils.checkUpdateToParameter(toValue);
    return new ReplaceSafeGrammar$UpdateGrammarAfterToValue<GNodeType>((ReplaceData) this);
  }

  public ReplaceSafeGrammar(Object nodeToReplace, CoreDsl dsl,
      OperationFactory<NodeType> operationFactory) {
    // Passes true here where ReplaceGrammar passes false.
    super(true, dsl, operationFactory);
    this.node = nodeToReplace;
  }

}
