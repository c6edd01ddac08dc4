package one.core.dsl.grammars;

import one.core.dsl.grammars.common.ForAppendAndInsert$AfterToOrAtIndex;
import one.core.dsl.grammars.parameters.AtIndex;

/**
 * Second step of the insert chain; only the index can be given here.
 */
public class InsertGrammar$AfterTo<NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements AtIndex<ForAppendAndInsert$AfterToOrAtIndex<NewNodeType>> {

   @Override public ForAppendAndInsert$AfterToOrAtIndex<NewNodeType> atIndex(Integer index) {
      this.atPosition = index;
      return new ForAppendAndInsert$AfterToOrAtIndex<>(this);
   }

   public InsertGrammar$AfterTo(AppendOrInsertData<NewNodeType> data) {
      super(data);
   }

}
