package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.FromNode;
import one.core.utils.CommonUtils;

public class RemoveSafeGrammar extends RemoveGrammarData
   implements FromNode< RemoveSafeGrammar$AfterFromNode> {

    @Override
    public RemoveSafeGrammar$AfterFromNode fromNode(Object node) {
        // The source node passes through CommonUtils before the next step is built.
        from = CommonUtils.checkNodeParameter(node);
        return new RemoveSafeGrammar$AfterFromNode(this);
    }

// -----------------------------------------------------------------------------------------------------
   
   public RemoveSafeGrammar(Object node, CoreDsl dsl, OperationFactory<Object> factory) {
      // true marks this as the safe remove, which ends with a server response callback.
      super(true, dsl, factory);
      this.node = node;
   }

}
