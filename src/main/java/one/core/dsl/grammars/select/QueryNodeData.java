/*
 * Base data of a query over a node's children: an optional reference the children must link to, an
 * optional class, an optional matcher, and a callback whose type each subclass fixes.
 */
package one.core.dsl.grammars.select;

import one.core.domain.OneClass;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NodeGrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.nodes.OneTypedReference;

/**
 * Data of a query over the children of a node: the filters which are set and the callback.
 */
public class QueryNodeData<ReturnType, NodeType, CallbackType> extends NodeGrammarData<ReturnType> {

   /**
    * Stays null unless the grammar's linkingTo sets it.
    */
   public OneTypedReference<?> linkingTo;
   public OneClass<?> withClass;
   public NodeMatcher<NodeType> matcher;
   public CallbackType operationCallback;

   /**
    * The node is set after super(), since the parent constructor takes no node.
    */
   public QueryNodeData(Object node, CoreDsl dsl, OperationFactory<ReturnType> factory) {
      super(dsl, factory);
      this.node = node;
   }

   /**
    * Copies all four query fields as well, so a later chain step keeps every filter already set.
    */
   public QueryNodeData(QueryNodeData<ReturnType, NodeType, CallbackType> data) {
      super(data);
      this.linkingTo = data.linkingTo;
      this.withClass = data.withClass;
      this.matcher = data.matcher;
      this.operationCallback = data.operationCallback;
   }
}
