/*
 * Holds the node and the Committed callback of a clear-versions statement.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.NodeGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data for removing the old versions of a node on the server.
 */
public class ClearVersionsGrammarData extends NodeGrammarData<Completed> {

   /**
    * Stays null until the grammar's and() sets it.
    */
   public When.Committed callback;

   /**
    * The node is set after super(), since the parent constructor takes no node.
    */
   public ClearVersionsGrammarData(Object node, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      this.node = node;
   }

   /**
    * Copies the inherited state, then the callback.
    */
   public ClearVersionsGrammarData(ClearVersionsGrammarData data) {
      super(data);
      this.callback = data.callback;
   }
}
