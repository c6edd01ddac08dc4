package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class ReplaceGrammar$UpdateGrammarAfterToValue<NodeType> extends ReplaceData<NodeType>
    implements InClient<NodeType>, WithSecret<ReplaceGrammar$UpdateGrammarAfterToValue<NodeType>> {

  /**
   * Runs the replace at once and returns its result, so withSecret has to be called before this.
   */
  @Override
  public NodeType in(OneClient client) {
    this.client = CommonUtils.checkClientParameter(client);
    return execute();
  }

  /**
   * Returns this so the secret can be chained ahead of in.
   */
  @Override
  public ReplaceGrammar$UpdateGrammarAfterToValue<NodeType> withSecret(String secret) {
    this.secret = CommonUtils.checkSecretParamter(secret);
    return this;
  }

  public ReplaceGrammar$UpdateGrammarAfterToValue(ReplaceData<NodeType> data) {
    super(data);
  }
}
