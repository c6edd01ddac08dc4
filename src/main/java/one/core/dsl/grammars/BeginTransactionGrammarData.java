package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.utils.CommonUtils;

/**
 * Data of the start of a transaction; nothing but the client is needed, so execute is open to the
 * dsl.
 */
public class BeginTransactionGrammarData extends GrammarData<Completed> {

   /**
    * Repeats the inherited execute so the dsl can call it; it adds no behaviour of its own.
    */
   @Override
   public Completed execute() {
      return super.execute();
   }

   public BeginTransactionGrammarData(OneClient client, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      // A null client fails here, when the data is built, not when the transaction is run.
      this.client = CommonUtils.checkClientParameter(client);
   }

   public BeginTransactionGrammarData(BeginTransactionGrammarData data) {
      super(data);
   }
}
