/*
 * Statement ending a transaction: the constructor checks the client, and and() stores the callback
 * and executes.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.utils.CommonUtils;

public class CommitTransactionGrammar extends CommitTransactionGrammarData implements And<When.Committed> {

   @Override
   public void and(final When.Committed callback) {
      // A null callback throws IllegalArgumentException, so execute() is never reached with a
      // missing callback.
      this.callback = CommonUtils.checkCallbackParameter(callback);
      execute();
   }

   /**
    * The client is checked before the data class stores it.
    */
   public CommitTransactionGrammar(OneClient client, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(CommonUtils.checkClientParameter(client), dsl, factory);
   }
}
