/*
 * Answers whether a node is loaded in a client. The constructor keeps the node, and in(client)
 * stores the client and calls execute() at once, returning its Boolean as the result of the
 * statement instead of reporting it through a callback.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;

public class IsLoadedGrammar extends GrammarData<Boolean>
      implements InClient<Boolean> {

   protected final Object node;

   @Override public Boolean in(OneClient client) {
      
   // -----------------------  checks and logic
      this.client = client;
      return execute();
   }

// -----------------------------------------------------------------------------------------------------

   public IsLoadedGrammar(Object node, CoreDsl dsl, OperationFactory<Boolean> factory) {
      super(dsl, factory);
      this.node = node;
   }

   public IsLoadedGrammar(IsLoadedGrammar grammar) {
      // The copy keeps the same node reference as the source grammar.
      super(grammar);
      this.node = grammar.node;
   }

}
