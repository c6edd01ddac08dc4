package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenLoadedTyped;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.ForceReload;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

/**
 * Load operation grammar as defined by the <b>one.core.dsl</b> DSL.
 * <p/>
 * The load operation takes a node as a parameter and loads it into the in-memory representation
 * owned by the client instance.
 *
 * @param <GType> The type of node being loaded
 */
public abstract class LoadGrammarAbstract <GType> extends LoadGrammarData<GType>
      implements And<WhenLoadedTyped<GType>>, ForceReload<LoadGrammarAbstract<GType>>,
      InClient<LoadGrammarAbstract<GType>>, WithSecret<LoadGrammarAbstract<GType>> {

   /**
    * Sets the secret key used for this operation.
    *
    * @param secretValue The secret key.
    * @return This continuation of the grammar.
    */

   @Override public LoadGrammarAbstract<GType> withSecret(String secretValue) {
      // The secret passes through CommonUtils, and what it returns is what the operation uses.
      this.secret = CommonUtils.checkSecretParamter(secretValue);
      return this;
   }

   /**
    * Sets whether the node should be loaded again.
    *
    * @param isReload If set to true, the node will be reloaded.
    * @return This continuation of the grammar.
    */

   @Override public LoadGrammarAbstract<GType> forceReload(boolean isReload) {
      this.isReload = isReload;
      return this;
   }

   /**
    * Marks this load operation as safe.
    *
    * @return This continuation of the grammar.
    */

   public LoadGrammarAbstract<GType> makeSafe() {
      // There is no way to clear this flag; copies made from this data keep it.
      this.isSafe = true;
      return this;
   }

   /**
    * Specify the client instance used to perform this operation.
    *
    * @param client The client instance used to perform this operation.
    * @return This continuation of the grammar.
    */

   @Override public LoadGrammarAbstract<GType> in(OneClient client) {
      // Unlike most grammars, setting the client does not run the operation; only and() does.
      this.client = client;
      return this;
   }

   /**
    * Specifies the depth up to which the node graph is loaded.
    *
    * @param depth the depth to which the children from this node will be fetched in the graph.
    * @return This continuation of the grammar.
    */

   public LoadGrammarAbstract<GType> upToDepth(int depth) {
      // The depth is stored as given; LoadGrammarData starts it at 0.
      this.depth = depth;
      return this;
   }

   /**
    * Specifies the depth up to which the node graph is loaded.
    *
    * @param depthParam the depth, possibly wrapped in maybe. If the unwrapped value is <code>null</code>,
    *                   the depth stays unchanged.
    * @return This continuation of the grammar.
    */

   public LoadGrammarAbstract<GType> upToDepth(Integer depthParam) {
      // A null Integer is rejected here, before unwrapping; only a null result from unwrapping
      // leaves the depth unchanged.
      if (depthParam == null) {
         throw new IllegalArgumentException("Parameter upToDepth should not be <null>.");
      }
      final Integer checkedDepth = CommonUtils.checkForMaybe(depthParam);
      if (checkedDepth == null) {
         return this;
      }

      this.depth = CommonUtils.checkForMaybe(checkedDepth);
      return this;
   }

   /**
    * Sets the callback to notify when the node is loaded and executes the operation.
    *
    * @param operationCallback The callback to notify when the node is loaded.
    */
   @Override
   public void and(WhenLoadedTyped<GType> operationCallback) {
      // The callback must be stored before execute() runs the operation; and() ends the chain and
      // returns nothing.
      this.operationCallback = operationCallback;
      execute();
   }
// -----------------------------------------------------------------------------------------------------

   public LoadGrammarAbstract(LoadGrammarData<GType> data) {
      super(data);
   }

   /**
    * Depth, safe flag and type keep the defaults from LoadGrammarData; only the node and the
    * reload flag are set here.
    */
   public LoadGrammarAbstract(Object node, boolean isReload, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      this.node = node;
      this.isReload = isReload;
   }

}
