/*
 * Builds a safe insert statement in two steps. The root's to stores the target and passes the
 * collected data to an AfterTo. Its atIndex stores the position and passes the data on to a
 * ForAppendAndInsert.AfterToOrAtIndexSafe continuation. Each step hands the data to a new object's
 * constructor instead of returning this, so to must come before atIndex.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.ForAppendAndInsert;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.AtIndex;
import one.core.dsl.grammars.parameters.To;

public class InsertSafeGrammar <NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements To<InsertSafeGrammar.AfterTo<NewNodeType>> {

   @Override public InsertSafeGrammar.AfterTo<NewNodeType> to(Object to) {
      
   // -----------------------  checks and logic
      this.to = to;
      return new InsertSafeGrammar.AfterTo<>(this);
   }

// -----------------------------------------------------------------------------------------------------

   public InsertSafeGrammar(Object node, CoreDsl dsl, OperationFactory<NewNodeType> factory) {
      // Both flags are fixed to true for every instance of this grammar, and callers have no step
      // that changes them.
      super(true, true, node, dsl, factory);
   }

   public static class AfterTo <NewNodeType> extends AppendOrInsertData<NewNodeType>
         implements AtIndex<ForAppendAndInsert.AfterToOrAtIndexSafe<NewNodeType>> {

      @Override public ForAppendAndInsert.AfterToOrAtIndexSafe<NewNodeType> atIndex(Integer index) {

      // -----------------------  checks and logic
         this.atPosition = index;
         return new ForAppendAndInsert.AfterToOrAtIndexSafe<>(this);
      }

   // -----------------------------------------------------------------------------------------------------

      public AfterTo(AppendOrInsertData<NewNodeType> data) {
         super(data);
      }

   }

}
