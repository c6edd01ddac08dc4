/*
 * Holds the data of a replace statement. The network statement base keeps the safe flag, and
 * toValue holds the replacement value. That value is null until set and is carried along by the
 * copy constructor.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NetworkStatementGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

public class ReplaceData<NodeType> extends NetworkStatementGrammarData <NodeType> {

   // data fields:
   protected NodeType toValue;

   public ReplaceData(boolean safe, CoreDsl dsl, OperationFactory<NodeType> factory) {
      super(safe, dsl, factory);
      this.toValue = null;
   }

   // copying ctor:
   public ReplaceData(ReplaceData<NodeType> data) {
      super(data);

      // The replacement value is copied so that later continuations keep it.
      this.toValue = data.toValue;
   }
}
