/*
 * Builds a replace statement in two steps. with() stores the checked replacement value on this
 * object and hands the collected data to an UpdateGrammarAfterToValue stage. That stage can
 * optionally take a secret, and its in() sets the client and runs the operation at once, returning
 * its result. The parent constructor gets false as its first argument, where ReplaceSafeGrammar
 * passes true.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

public class ReplaceGrammar<NodeType> extends ReplaceData<NodeType> {

  public <GNodeType> ReplaceGrammar.UpdateGrammarAfterToValue<GNodeType> with(GNodeType argument) {
    // toValue is set before the next stage is built so the copied data carries it; the raw casts
    // let the returned stage use the caller's GNodeType instead of this grammar's NodeType.
    toValue = (NodeType) CommonUtils.checkUpdateToParameter(argument);
    return new ReplaceGrammar.UpdateGrammarAfterToValue<GNodeType>((ReplaceData) this);
  }

  public ReplaceGrammar(Object nodeToReplace, CoreDsl dsl,
      OperationFactory<NodeType> operationFactory) {
    super(false, dsl, operationFactory);
    this.node = nodeToReplace;
  }

  public static class UpdateGrammarAfterToValue<NodeType> extends ReplaceData<NodeType>
      implements InClient<NodeType>, WithSecret<UpdateGrammarAfterToValue<NodeType>> {

    @Override
    public NodeType in(OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      // Runs synchronously: the operation's result is returned directly and no callback is
      // involved.
      return execute();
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
