/*
 * Produces a typed reference for a node. The constructor keeps the node, and in(client) stores the
 * client and calls execute() at once, returning the OneTypedReference directly.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;
import one.core.nodes.OneTypedReference;

public class ReferenceGrammar< GType > extends GrammarData < OneTypedReference < GType > >
   implements InClient < OneTypedReference < GType > > {

   @Override public OneTypedReference < GType > in(OneClient client) {
      
   // -----------------------  checks and logic
      this.client = client;
      
      return execute();
         
   }

// -----------------------------------------------------------------------------------------------------
   
   protected final GType node;

   public ReferenceGrammar(GType node, CoreDsl dsl, OperationFactory<OneTypedReference < GType >> factory) {
      super(dsl, factory);
      
      this.node = node;
   }

   public ReferenceGrammar(ReferenceGrammar< GType > grammar) {
      // The copy builds its base from only the source's dsl and operation factory rather than from
      // a base copy constructor. Any other base state of the source, such as a client already set,
      // is not passed to the new grammar; only node is copied over.
      super(grammar.one, grammar.operationFactory);
      
      this.node = grammar.node;
   }

}
