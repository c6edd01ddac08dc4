/*
 * Holds the client to commit and the Committed callback for the commit operation.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data of a commit: the client whose changes are sent and the callback.
 */
public class CommitGrammarData extends GrammarData<Completed> {

   /**
    * Stays null until the grammar's and() sets it.
    */
   public When.Committed callback;

   public CommitGrammarData(OneClient client, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      this.client = client;
   }

   /**
    * Copies the inherited state, including the client, then the callback.
    */
   public CommitGrammarData(CommitGrammarData data) {
      super(data);
      this.callback = data.callback;
   }
}
