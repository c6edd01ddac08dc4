/*
 * Lists a node's child addresses from what the client already holds: the node comes from
 * selectFrom, an optional secret may follow, and in() runs the select and returns the list
 * directly.
 */
package one.core.dsl.grammars.select;

import java.util.List;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.utils.CommonUtils;

/**
 * selectFrom(node).allChildrenFast()[.withSecret(s)].in(client): the addresses of the children as
 * the client has them, without asking the server.
 */
public class SelectChildrenFastGrammar extends SelectChildrenData
      implements InClient<List<String>>, WithSecret<SelectChildrenFastGrammar> {

   /**
    * The client is checked and stored, and the result of execute() is returned synchronously.
    */
   @Override
   public List<String> in(OneClient client) {
      this.client = CommonUtils.checkClientParameter(client);
      return execute();
   }

   /**
    * Returns this, so in() can follow; a null wrapped with maybe gives a null secret.
    */
   @Override
   public SelectChildrenFastGrammar withSecret(String secret) {
      this.secret = CommonUtils.checkSecretParamter(secret);
      return this;
   }

   public SelectChildrenFastGrammar(Object node, CoreDsl dsl, OperationFactory<List<String>> factory) {
      super(node, dsl, factory);
   }
}
