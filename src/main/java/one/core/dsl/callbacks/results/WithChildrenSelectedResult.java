/*
 * Holds the client and the selected values as given, with no copy; the values are untyped Objects
 * even though the class carries a NodeType parameter.
 */
package one.core.dsl.callbacks.results;

import java.util.List;

import one.core.domain.OneClient;

/**
 * Children selected from a node.
 */
public class WithChildrenSelectedResult<NodeType> {

   private final OneClient client;
   private final List<Object> values;

   public OneClient client() {
      return client;
   }

   public List<Object> values() {
      return values;
   }

   public WithChildrenSelectedResult(final OneClient client, final List<Object> values) {
      this.client = client;
      this.values = values;
   }
}
