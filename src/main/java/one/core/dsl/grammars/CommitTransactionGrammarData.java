package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data of the end of a transaction: the client and the callback called once all its changes are
 * sent.
 */
public class CommitTransactionGrammarData extends GrammarData<Completed> {

   public When.Committed callback;

   public CommitTransactionGrammarData(OneClient client, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      // No null check here; CommitTransactionGrammar checks the client before it calls this
      // constructor.
      this.client = client;
   }

   public CommitTransactionGrammarData(CommitTransactionGrammarData data) {
      super(data);
      // Copies the callback; the client is left to the parent copy constructor.
      this.callback = data.callback;
   }
}
