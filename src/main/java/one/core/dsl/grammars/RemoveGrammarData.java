/*
 * Adds the node a remove starts from to the network statement data that both remove grammars
 * share. The safe flag goes straight to the base class.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NetworkStatementGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

public class RemoveGrammarData extends NetworkStatementGrammarData<Object> {

   protected Object from;

   public RemoveGrammarData(boolean safe, CoreDsl dsl, OperationFactory<Object> factory) {
      super(safe, dsl, factory);
   }

   public RemoveGrammarData(RemoveGrammarData data) {
      super(data);
      // The from node is copied so that AfterFromNode keeps what fromNode set.
      this.from = data.from;
   }

}
