/*
 * Creates a value node from a given value. The constructor keeps the value, and atAddress sets the
 * URI. It then has the factory build an operation from this data and executes it at once,
 * returning the new OneValue.
 */
package one.core.dsl.grammars;

import one.core.dsl.grammars.common.NodeFactoryOperationFactory;
import one.core.nodes.OneValue;

public class OneValueGrammar < GType > extends OneValueGrammarData < GType >
{

   public OneValue< GType > atAddress(String uri) {
      
   // -----------------------  checks and logic
      this.uri = uri;
      
      // The uri must be assigned before createOperation, because the operation is built from this
      // same object.
      return operationFactory.createOperation(this).execute();
      
   }

// -----------------------------------------------------------------------------------------------------

   public OneValueGrammar(GType value, NodeFactoryOperationFactory < OneValue < GType > > factory) {
      super(factory);
      this.value = value;
   }

   public OneValueGrammar(OneValueGrammarData< GType > data) {
      super(data);
   }

}
