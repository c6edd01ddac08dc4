package one.core.dsl.grammars.select;

import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenChildrenSelected;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data of a select of the children of a node which pass the filters; the result goes to a
 * WhenChildrenSelected.
 */
public class SelectChildrenWithQueryData<NodeType>
      extends QueryNodeData<Completed, NodeType, WhenChildrenSelected<NodeType>> {

   public SelectChildrenWithQueryData(Object node, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(node, dsl, factory);
   }

   /**
    * Accepts any QueryNodeData with the same type arguments and turns it into this kind.
    */
   public SelectChildrenWithQueryData(QueryNodeData<Completed, NodeType, WhenChildrenSelected<NodeType>> data) {
      super(data);
   }
}
