/*
 * Builds the callback-based form of a replace statement, passing true as the parent's first
 * constructor argument. with() stores the checked value and moves the data to an
 * UpdateGrammarAfterToValue stage. That stage's in() only records the client and returns an And;
 * the statement runs when and() receives a callback. The outcome therefore reaches the caller
 * through WhenResponseFromServerReceived, not a return value.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class ReplaceSafeGrammar<NodeType> extends ReplaceData<NodeType> {

  public <GNodeType> ReplaceSafeGrammar.UpdateGrammarAfterToValue<GNodeType> with(GNodeType toValue) {
    this.toValue = (NodeType) CommonUtils.checkUpdateToParameter(toValue);
    return new ReplaceSafeGrammar.UpdateGrammarAfterToValue<GNodeType>((ReplaceData) this);
  }

  public ReplaceSafeGrammar(Object nodeToReplace, CoreDsl dsl,
      OperationFactory<NodeType> operationFactory) {
    super(true, dsl, operationFactory);
    this.node = nodeToReplace;
  }

  public static class UpdateGrammarAfterToValue<NodeType> extends ReplaceData<NodeType>
      implements InClient<And<WhenResponseFromServerReceived<NodeType>>>,
      WithSecret<UpdateGrammarAfterToValue<NodeType>> {


    @Override
    public And<WhenResponseFromServerReceived<NodeType>> in(final OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      // Nothing is sent when in() returns; a chain that stops before and() never executes.
      return new And<WhenResponseFromServerReceived<NodeType>>() {
        @Override
        public void and(WhenResponseFromServerReceived<NodeType> callback) {
          operationCallback = CommonUtils.checkCallbackParameter(callback);
          // The callback is stored before execute() so the operation built from this data can see
          // it; execute's return value is discarded here.
          execute();
        }
      };
    }

    @Override
    public UpdateGrammarAfterToValue<NodeType> withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
    }

    public UpdateGrammarAfterToValue(ReplaceData<NodeType> data) {
      super(data);
    }
  }

}
