/*
 * Builds a filtered select of a node's children: each filter method checks its argument, stores it
 * in the inherited fields and returns the same object. in() stores the client, and the returned
 * and() stores the callback and runs execute(). Filters may come in any order before in(), and a
 * repeated call overwrites the earlier value.
 */
package one.core.dsl.grammars.select;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenChildrenSelected;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.nodes.OneTypedReference;
import one.core.utils.CommonUtils;

/**
 * selectFrom(node).theChildren()[.linkingTo(ref)][.ofType(c)][.matching(m)][.withSecret(s)]
 * .in(client).and(WhenChildrenSelected): loads the node with its children, then selects.
 */
public class SelectChildrenGrammar<NodeType> extends SelectChildrenWithQueryData<NodeType>
      implements InClient<And<WhenChildrenSelected<NodeType>>>, WithSecret<SelectChildrenGrammar<NodeType>> {

   /**
    * A null reference throws IllegalArgumentException.
    */
   public SelectChildrenGrammar<NodeType> linkingTo(OneTypedReference<?> reference) {
      this.linkingTo = CommonUtils.checkNodeParameter(reference);
      return this;
   }

   /**
    * The class becomes a OneClass that accepts instances of the class and of its subclasses.
    */
   @SuppressWarnings("unchecked")
   public <GType> SelectChildrenGrammar<GType> ofType(Class<GType> type) {
      this.withClass = CommonUtils.classToClassCheck(type);
      // Java cannot cast directly between two parameterizations, so the cast goes through the
      // wildcard type; the object stays the same, and every earlier setting is kept.
      return (SelectChildrenGrammar<GType>) (SelectChildrenGrammar<?>) this;
   }

   /**
    * A null matcher throws, as the callback check is used for it.
    */
   public SelectChildrenGrammar<NodeType> matching(NodeMatcher<NodeType> matcher) {
      this.matcher = CommonUtils.checkCallbackParameter(matcher);
      return this;
   }

   @Override
   public SelectChildrenGrammar<NodeType> withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
   }

   /**
    * Nothing runs here; the select starts only when the returned and() gets its callback.
    */
   @Override
   public And<WhenChildrenSelected<NodeType>> in(final OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      return new And<WhenChildrenSelected<NodeType>>() {
         @Override
         public void and(WhenChildrenSelected<NodeType> callback) {
            // Sets the field of the outer grammar, which execute() passes on to the operation
            // factory.
            operationCallback = CommonUtils.checkCallbackParameter(callback);
            execute();
         }
      };
   }

   /**
    * The factory produces a Completed result, since the children reach the callback.
    */
   public SelectChildrenGrammar(Object node, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(node, dsl, factory);
   }
}
