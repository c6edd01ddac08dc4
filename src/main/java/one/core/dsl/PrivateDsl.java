package one.core.dsl;

import one.core.domain.OneClient;

/**
 * Part of a dsl only its grammars use.
 */
public interface PrivateDsl {

   /**
    * Remembers the client, so that shutting down all clients includes it.
    */
   public void registerClient(OneClient client);

}
