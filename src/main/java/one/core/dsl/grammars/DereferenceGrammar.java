/*
 * Resolves a reference to its node: the constructor takes the reference, and in() stores the
 * client and runs the operation. The node is returned directly, with no callback.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;
import one.core.nodes.OneTypedReference;

/**
 * Gives the node a reference points to; giving the client runs the operation at once.
 */
public class DereferenceGrammar extends GrammarData<Object> implements InClient<Object> {

   /**
    * Final, so it can be set only in a constructor; the copy constructor takes it over.
    */
   public final OneTypedReference<?> reference;

   /**
    * Unlike most grammars here, the client is stored as given and the result of execute() is
    * returned at once.
    */
   @Override public Object in(OneClient client) {
      this.client = client;
      return execute();
   }

   public DereferenceGrammar(OneTypedReference<?> reference, CoreDsl dsl, OperationFactory<Object> factory) {
      super(dsl, factory);
      this.reference = reference;
   }

   /**
    * Copies the inherited state and the reference.
    */
   public DereferenceGrammar(DereferenceGrammar grammar) {
      super(grammar);
      this.reference = grammar.reference;
   }

}
