/*
 * Builds a remove statement whose safe flag is false. The root keeps the node to remove, and
 * fromNode checks and stores the node it is removed from, then moves the data into AfterFromNode.
 * There, withSecret returns the same object, while in(client) checks the client and runs execute()
 * at once, returning its result. The secret must therefore be set before in.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.FromNode;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class RemoveGrammar extends RemoveGrammarData
   implements FromNode< RemoveGrammar.AfterFromNode> {

   @Override  public RemoveGrammar.AfterFromNode  fromNode(Object node) {
      
   // -----------------------  checks and logic
      this.from = CommonUtils.checkNodeParameter(node);
      
      return new RemoveGrammar.AfterFromNode(this);
      
   }

// -----------------------------------------------------------------------------------------------------
   
   public RemoveGrammar(Object node, CoreDsl dsl, OperationFactory<Object> factory) {
      // false is the safe flag passed on to NetworkStatementGrammarData, while RemoveSafeGrammar
      // passes true.
      super(false, dsl, factory);
      this.node = node;
   }

   public static class AfterFromNode extends RemoveGrammarData
         implements InClient<Object>, WithSecret< AfterFromNode > {

      @Override
      public Object in(OneClient client) {
         // The client is checked and stored before execute(), because in is the last step of this
         // grammar.
         this.client = CommonUtils.checkClientParameter(client);
         return execute();
      }

      @Override
      public AfterFromNode withSecret(String secretValue) {
         secret = CommonUtils.checkSecretParamter(secretValue);
         return this;
      }

   // -----------------------------------------------------------------------------------------------------

      public AfterFromNode(RemoveGrammarData data) {
         super(data);
      }
   }

}
