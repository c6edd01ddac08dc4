/*
 * Entry step of selectFrom: keeps the node, the dsl and the two factories, and each method builds
 * a new grammar from them. One instance can therefore start several independent selects.
 */
package one.core.dsl.grammars.select;

import java.util.List;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * selectFrom(node): chooses between the fast select of child addresses and the query.
 */
public class SelectFromGrammar {

   protected final Object node;
   protected final CoreDsl dsl;
   /**
    * Used only by allChildrenFast, which returns a list of addresses.
    */
   protected final OperationFactory<List<String>> fastFactory;
   /**
    * Used only by theChildren, whose result goes to a callback.
    */
   protected final OperationFactory<Completed> queryFactory;

   public SelectChildrenFastGrammar allChildrenFast() {
      return new SelectChildrenFastGrammar(node, dsl, fastFactory);
   }

   /**
    * Starts with Object as the node type; ofType narrows it later.
    */
   public SelectChildrenGrammar<Object> theChildren() {
      return new SelectChildrenGrammar<Object>(node, dsl, queryFactory);
   }

   public SelectFromGrammar(Object node, CoreDsl dsl, OperationFactory<List<String>> fastFactory,
         OperationFactory<Completed> queryFactory) {
      this.node = node;
      this.dsl = dsl;
      this.fastFactory = fastFactory;
      this.queryFactory = queryFactory;
   }
}
