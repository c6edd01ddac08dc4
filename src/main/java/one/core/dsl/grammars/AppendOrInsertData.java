package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NetworkStatementGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data shared by the append and insert chains: the value is the node, to is the parent; an insert
 * has an index.
 */
public class AppendOrInsertData<NewNodeType> extends NetworkStatementGrammarData<NewNodeType> {

   public Object to;
   public Integer atPosition;
   public String atAddress;
   /**
    * If false, the address is only a wish: the closest free address is taken.
    */
   public boolean strictAddress;
   /**
    * Fixed at construction; copies made for later steps keep it.
    */
   protected final boolean isInsert;

   public AppendOrInsertData(boolean isSafe, boolean isInsert, Object node, CoreDsl dsl,
         OperationFactory<NewNodeType> factory) {
      super(isSafe, dsl, factory);
      this.isInsert = isInsert;
      this.node = node;
   }

   /**
    * Used each time the chain moves to its next step. A field added to this class must be copied
    * here too, or it is lost between steps.
    */
   public AppendOrInsertData(AppendOrInsertData<NewNodeType> data) {
      super(data);
      this.isInsert = data.isInsert;
      this.to = data.to;
      this.atPosition = data.atPosition;
      this.atAddress = data.atAddress;
      this.strictAddress = data.strictAddress;
   }
}
