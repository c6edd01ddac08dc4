package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.To;

/**
 * First step of the safe insert chain: the target is given here, the index in the next step.
 */
public class InsertSafeGrammar <NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements To<InsertSafeGrammar$AfterTo<NewNodeType>> {

   @Override public InsertSafeGrammar$AfterTo<NewNodeType> to(Object to) {
      
   // -----------------------  checks and logic
      this.to = to;
      // The next step is built from this object, so the target must be stored before this line.
      return new InsertSafeGrammar$AfterTo<>(this);
   }

// -----------------------------------------------------------------------------------------------------

   public InsertSafeGrammar(Object node, CoreDsl dsl, OperationFactory<NewNodeType> factory) {
      super(true, true, node, dsl, factory);
   }

}
