/*
 * Builds a node-monitoring statement that yields a OneMonitor. The root needs a non-null node and
 * then an interval, and inInterval moves the data into AfterWithInterval. There, client, depth and
 * secret each return the same object, so they may be set in any order. Finally and(callback)
 * stores the callback and runs execute(), returning the monitor, so the interval comes first and
 * and comes last.
 */
package one.core.dsl.grammars;

import common.base.Checks;

import com.ononedb.configurationshared.Interval;

import one.core.domain.OneClient;
import one.core.domain.OneMonitor;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenNodeChanged;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.InInterval;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class MonitorNodeGrammar extends MonitorNodeData
      implements InInterval<MonitorNodeGrammar.AfterWithInterval> {

   @Override  public MonitorNodeGrammar.AfterWithInterval inInterval(Interval interval) {
      
   // -----------------------  checks and logic
      Checks.check(interval != null, "Monitoring interval should not be <null>.");

      // The interval is stored only after the null check, so every AfterWithInterval built here
      // starts with an interval.
      this.interval = interval;
      return new MonitorNodeGrammar.AfterWithInterval(this);
      
   }

// -----------------------------------------------------------------------------------------------------

   public MonitorNodeGrammar(Object node, CoreDsl dsl, OperationFactory<OneMonitor> factory) {
      super(dsl, factory);
      // The node is checked before it is stored, so the grammar is not built around a missing
      // node.
      Checks.check(node != null);
      
      this.node = node;
   }

   public static class AfterWithInterval extends MonitorNodeData
         implements InClient<AfterWithInterval>,
         WithSecret<AfterWithInterval> {

      @Override public AfterWithInterval in(OneClient client) {

      // -----------------------  checks and logic
         Checks.check(client != null);

         this.client = client;
         return this;

      }

      public AfterWithInterval withDepth(int withDepth) {

      // -----------------------  checks and logic
         Checks.check(withDepth >= 0);

         // A depth must pass the check for zero or more; 0, the default, is also accepted.
         this.withDepth = withDepth;
         return this;

      }

      public OneMonitor and(WhenNodeChanged operationCallback) {

      // -----------------------  checks and logic
         Checks.check(operationCallback != null);

         // The callback is set on this object before execute() runs, and the OneMonitor that
         // execute() returns is handed straight back to the caller.
         this.operationCallback = operationCallback;

         return execute();

      }

   // -----------------------------------------------------------------------------------------------------

      public AfterWithInterval(MonitorNodeData data) {
         super(data);
      }

      @Override public AfterWithInterval withSecret(String secretValue) {

      // -----------------------  checks and logic
         this.secret = CommonUtils.checkSecretParamter(secretValue);
         return this;

      }
   }

}
