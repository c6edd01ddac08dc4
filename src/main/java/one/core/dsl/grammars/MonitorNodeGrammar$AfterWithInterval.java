package one.core.dsl.grammars;

import common.base.Checks;

import one.core.domain.OneClient;
import one.core.domain.OneMonitor;
import one.core.dsl.callbacks.WhenNodeChanged;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class MonitorNodeGrammar$AfterWithInterval extends MonitorNodeData
      implements InClient<MonitorNodeGrammar$AfterWithInterval>,
      WithSecret<MonitorNodeGrammar$AfterWithInterval> {

   /**
    * A null client fails the check; setting the client does not start the monitor, only and()
    * does.
    */
   @Override public MonitorNodeGrammar$AfterWithInterval in(OneClient client) {
      
   // -----------------------  checks and logic
      Checks.check(client != null);

      this.client = client;
      return this;
         
   }

   public MonitorNodeGrammar$AfterWithInterval withDepth(int withDepth) {
      
   // -----------------------  checks and logic
      Checks.check(withDepth >= 0);

      this.withDepth = withDepth;
      return this;

   }

   /**
    * Last step: a callback is required, is stored before execute(), and the monitor from execute()
    * is returned to the caller.
    */
   public OneMonitor and(WhenNodeChanged operationCallback) {
      
   // -----------------------  checks and logic
      Checks.check(operationCallback != null);
      
      this.operationCallback = operationCallback;
      
      return execute();

   }

// -----------------------------------------------------------------------------------------------------

   public MonitorNodeGrammar$AfterWithInterval(MonitorNodeData data) {
      super(data);
   }

   /**
    * The secret passes through CommonUtils, and what it returns is stored.
    */
   @Override public MonitorNodeGrammar$AfterWithInterval withSecret(String secretValue) {
      
   // -----------------------  checks and logic
      this.secret = CommonUtils.checkSecretParamter(secretValue);
      return this;

   }
}
