package one.core.dsl.grammars.select;

import java.util.List;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NodeGrammarData;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Data of a select of the addresses of all children of a node in the client.
 */
public class SelectChildrenData extends NodeGrammarData<List<String>> {

   /**
    * The result is a list of child addresses as strings.
    */
   public SelectChildrenData(Object node, CoreDsl dsl, OperationFactory<List<String>> factory) {
      super(dsl, factory);
      this.node = node;
   }

   /**
    * No fields of its own, so the copy is the parent copy alone.
    */
   public SelectChildrenData(SelectChildrenData data) {
      super(data);
   }
}
