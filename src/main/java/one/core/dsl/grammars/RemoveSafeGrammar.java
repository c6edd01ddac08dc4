/*
 * Builds the safe remove statement, whose safe flag is true. fromNode checks and stores the node
 * the removal starts from and moves the data into AfterFromNode. There, withSecret returns the
 * same object, while in(client) checks the client and returns an anonymous And step. Only that
 * step's and(callback) stores the callback and calls execute(), and the result of execute is not
 * returned.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.FromNode;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class RemoveSafeGrammar extends RemoveGrammarData
   implements FromNode< RemoveSafeGrammar.AfterFromNode> {

    @Override
    public RemoveSafeGrammar.AfterFromNode fromNode(Object node) {
        // The stored value is the result of CommonUtils.checkNodeParameter, which is then passed
        // into the AfterFromNode continuation.
        from = CommonUtils.checkNodeParameter(node);
        return new RemoveSafeGrammar.AfterFromNode(this);
    }

// -----------------------------------------------------------------------------------------------------
   
   public RemoveSafeGrammar(Object node, CoreDsl dsl, OperationFactory<Object> factory) {
      // true is the safe flag handed to the base class; this flag is the only argument that
      // differs from RemoveGrammar.
      super(true, dsl, factory);
      this.node = node;
   }

   public static class AfterFromNode extends RemoveGrammarData
         implements InClient< And< WhenResponseFromServerReceived <Object> > >,
                    WithSecret< AfterFromNode> {

       @Override public And< WhenResponseFromServerReceived<Object> > in(OneClient client) {

      // -----------------------  checks and logic
         this.client = CommonUtils.checkClientParameter(client);

         // The anonymous And is an inner class of AfterFromNode, so operationCallback and
         // execute() act on this same instance. Calling in without then calling and never runs the
         // removal.
         return new And< WhenResponseFromServerReceived<Object> >() {
            @Override
            public void and(WhenResponseFromServerReceived<Object> received) {
                // The callback is checked and stored before execute() is called.
                operationCallback = CommonUtils.checkCallbackParameter(received);
                execute();
            }
         };
       }

       @Override public AfterFromNode withSecret(String secretValue) {

       // -----------------------  checks and logic
            secret = CommonUtils.checkSecretParamter(secretValue);
            return this;
       }

   // -----------------------------------------------------------------------------------------------------

       public AfterFromNode(RemoveGrammarData data) {
         super(data);
       }
   }

}
