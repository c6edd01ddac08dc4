/*
 * Starts a safe append statement: the constructor stores the node, to() checks and stores the
 * parent, and the safe next step carries this data on.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.ForAppendAndInsert;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.To;
import one.core.utils.CommonUtils;

/**
 * First step of the safe append chain: the parent is given here.
 */
public class AppendSafeGrammar<NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements To<ForAppendAndInsert.AfterToOrAtIndexSafe<NewNodeType>> {

   /**
    * The next step is the safe variant, so the chain stays on the safe path; a null parent throws
    * IllegalArgumentException.
    */
   @Override public ForAppendAndInsert.AfterToOrAtIndexSafe<NewNodeType> to(Object to) {
      this.to = CommonUtils.checkNodeParameter(to);
      return new ForAppendAndInsert.AfterToOrAtIndexSafe<>(this);
   }

   /**
    * The first flag is true for the safe variant; the second stays false because this is an
    * append.
    */
   public AppendSafeGrammar(Object node, CoreDsl dsl, OperationFactory<NewNodeType> factory) {
      super(true, false, node, dsl, factory);
   }

}
