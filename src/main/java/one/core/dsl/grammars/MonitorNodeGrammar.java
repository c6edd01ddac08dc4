package one.core.dsl.grammars;

import common.base.Checks;

import com.ononedb.configurationshared.Interval;

import one.core.domain.OneMonitor;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InInterval;

public class MonitorNodeGrammar extends MonitorNodeData
      implements InInterval<MonitorNodeGrammar$AfterWithInterval> {

   /**
    * A null interval fails the check before anything is stored; the next step is then built from
    * this data.
    */
   @Override  public MonitorNodeGrammar$AfterWithInterval inInterval(Interval interval) {
      
   // -----------------------  checks and logic
      Checks.check(interval != null, "Monitoring interval should not be <null>.");

      this.interval = interval;
      return new MonitorNodeGrammar$AfterWithInterval(this);
      
   }

// -----------------------------------------------------------------------------------------------------

   public MonitorNodeGrammar(Object node, CoreDsl dsl, OperationFactory<OneMonitor> factory) {
      super(dsl, factory);
      // The node is checked after the superclass is set up, so a null node fails construction.
      Checks.check(node != null);
      
      this.node = node;
   }


}
