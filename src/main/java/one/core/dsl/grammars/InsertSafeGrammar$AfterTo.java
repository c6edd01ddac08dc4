package one.core.dsl.grammars;

import one.core.dsl.grammars.common.ForAppendAndInsert$AfterToOrAtIndexSafe;
import one.core.dsl.grammars.parameters.AtIndex;

/**
 * Second step of the safe insert chain; only the index can be given here.
 */
public class InsertSafeGrammar$AfterTo <NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements AtIndex<ForAppendAndInsert$AfterToOrAtIndexSafe<NewNodeType>> {

   @Override public ForAppendAndInsert$AfterToOrAtIndexSafe<NewNodeType> atIndex(Integer index) {
      
   // -----------------------  checks and logic
      this.atPosition = index;
      return new ForAppendAndInsert$AfterToOrAtIndexSafe<>(this);
   }

// -----------------------------------------------------------------------------------------------------

   public InsertSafeGrammar$AfterTo(AppendOrInsertData<NewNodeType> data) {
      super(data);
   }

}
