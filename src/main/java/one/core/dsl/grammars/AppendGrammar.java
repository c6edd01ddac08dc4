/*
 * Starts an append statement: the constructor takes the node to add, to() checks and stores the
 * parent, and the next step wraps this same data.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.ForAppendAndInsert;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.To;
import one.core.utils.CommonUtils;

/**
 * First step of the append chain: the parent is given here.
 */
public class AppendGrammar<NewNodeType> extends AppendOrInsertData<NewNodeType>
      implements To<ForAppendAndInsert.AfterToOrAtIndex<NewNodeType>> {

   /**
    * A null parent throws IllegalArgumentException; the returned step keeps this object's fields.
    */
   @Override public ForAppendAndInsert.AfterToOrAtIndex<NewNodeType> to(Object to) {
      this.to = CommonUtils.checkNodeParameter(to);
      return new ForAppendAndInsert.AfterToOrAtIndex<>(this);
   }

   /**
    * The flags mark the statement as neither safe nor an insert.
    */
   public AppendGrammar(Object node, CoreDsl dsl, OperationFactory<NewNodeType> factory) {
      super(false, false, node, dsl, factory);
   }

}
