package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.ForAppendAndInsert;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.AtIndex;
import one.core.dsl.grammars.parameters.To;

/**
 * First step of the insert chain: the parent is given here, the index in the next step.
 */
public class InsertGrammar<NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements To<InsertGrammar.AfterTo<NewNodeType>> {

   @Override public InsertGrammar.AfterTo<NewNodeType> to(Object to) {
      // The parent is stored as given, and the index is taken in the AfterTo step that follows.
      this.to = to;
      return new InsertGrammar.AfterTo<>(this);
   }

   public InsertGrammar(Object node, CoreDsl dsl, OperationFactory<NewNodeType> factory) {
      // Not safe, and an insert, so the chain asks for an index after the parent.
      super(false, true, node, dsl, factory);
   }

   /**
    * Second step of the insert chain; only the index can be given here.
    */
   public static class AfterTo<NewNodeType> extends AppendOrInsertData<NewNodeType>
         implements AtIndex<ForAppendAndInsert.AfterToOrAtIndex<NewNodeType>> {

      @Override public ForAppendAndInsert.AfterToOrAtIndex<NewNodeType> atIndex(Integer index) {
         // The index is stored as given. The chain then moves on to the step it shares with
         // append, carrying a copy of this data.
         this.atPosition = index;
         return new ForAppendAndInsert.AfterToOrAtIndex<>(this);
      }

      /**
       * Copies parent, index, address and flags from the first step.
       */
      public AfterTo(AppendOrInsertData<NewNodeType> data) {
         super(data);
      }

   }

}
