package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class ReplaceSafeGrammar$UpdateGrammarAfterToValue<NodeType> extends ReplaceData<NodeType>
    implements InClient<And<WhenResponseFromServerReceived<NodeType>>>,
    WithSecret<ReplaceSafeGrammar$UpdateGrammarAfterToValue<NodeType>> {


  /**
   * Nothing runs yet: the client is stored and execution waits for and(), so without that call the
   * replace never happens.
   */
  @Override
  public And<WhenResponseFromServerReceived<NodeType>> in(final OneClient client) {
    this.client = CommonUtils.checkClientParameter(client);
    return new And<WhenResponseFromServerReceived<NodeType>>() {
      @Override
      public void and(WhenResponseFromServerReceived<NodeType> callback) {
        // Set before execute so the operation has the callback when it runs.
        operationCallback = CommonUtils.checkCallbackParameter(callback);
        execute();
      }
    };
  }

  @Override
  public ReplaceSafeGrammar$UpdateGrammarAfterToValue<NodeType> withSecret(String secret) {
    this.secret = CommonUtils.checkSecretParamter(secret);
    return this;
  }

  public ReplaceSafeGrammar$UpdateGrammarAfterToValue(ReplaceData<NodeType> data) {
    super(data);
  }
}
