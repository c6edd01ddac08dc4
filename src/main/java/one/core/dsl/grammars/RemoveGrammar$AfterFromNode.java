package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class RemoveGrammar$AfterFromNode extends RemoveGrammarData
      implements InClient<Object>, WithSecret< RemoveGrammar$AfterFromNode > {

   /**
    * Giving the client runs the remove at once, so withSecret must come before in().
    */
   @Override
   public Object in(OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      return execute();
   }

   @Override
   public RemoveGrammar$AfterFromNode withSecret(String secretValue) {
      secret = CommonUtils.checkSecretParamter(secretValue);
      return this;
   }

// -----------------------------------------------------------------------------------------------------

   public RemoveGrammar$AfterFromNode(RemoveGrammarData data) {
      super(data);
   }
}
