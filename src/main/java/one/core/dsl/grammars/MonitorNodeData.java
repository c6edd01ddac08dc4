/*
 * Holds the shared state of the monitor-node grammar: the monitoring interval, the depth and the
 * change callback. The copy constructor passes this state between the grammar's continuation
 * objects.
 */
package one.core.dsl.grammars;

import com.ononedb.configurationshared.Interval;

import one.core.domain.OneMonitor;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenNodeChanged;
import one.core.dsl.grammars.common.NodeGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Internal data class for a grammar definition.
 */
public class MonitorNodeData extends NodeGrammarData <OneMonitor> {

   public MonitorNodeData(MonitorNodeData data) {
      // On top of what the base copy takes over, the interval, depth and callback are copied so
      // that the next continuation sees every earlier setting.
      super(data);
      this.interval = data.interval;
      this.withDepth = data.withDepth;
      this.operationCallback = data.operationCallback;
   }

   public MonitorNodeData(CoreDsl dsl, OperationFactory<OneMonitor> factory) {
      super(dsl, factory);
      // The depth starts at 0, and the interval stays null until inInterval sets it.
      this.withDepth = 0;
      this.operationCallback = null;
   }

   protected Interval interval;
   protected int      withDepth;

   public WhenNodeChanged operationCallback;

}
