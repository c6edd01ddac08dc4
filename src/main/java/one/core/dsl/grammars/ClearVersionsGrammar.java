/*
 * Builds a clear-versions statement step by step: the node is checked at construction, an optional
 * secret may follow, in() stores the client, and the callback given to and() starts execute().
 * Nothing runs until and() is called.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

/**
 * dsl.clearVersions(node)[.withSecret(s)].in(client).and(When.Committed)
 */
public class ClearVersionsGrammar extends ClearVersionsGrammarData
      implements InClient<And<When.Committed>>, WithSecret<ClearVersionsGrammar> {

   /**
    * A plain null throws; a null wrapped with CommonUtils.maybe gives a null secret instead.
    */
   @Override
   public ClearVersionsGrammar withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
   }

   /**
    * The client is checked and stored at once, but the operation runs only inside the returned
    * and().
    */
   @Override
   public And<When.Committed> in(final OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      return new And<When.Committed>() {
         @Override
         public void and(When.Committed callback) {
            // The callback is stored before execute(), so the operation can read it from this
            // data.
            ClearVersionsGrammar.this.callback = CommonUtils.checkCallbackParameter(callback);
            execute();
         }
      };
   }

   /**
    * The node is checked here, because the data class stores it without a check.
    */
   public ClearVersionsGrammar(Object node, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(CommonUtils.checkNodeParameter(node), dsl, factory);
   }
}
