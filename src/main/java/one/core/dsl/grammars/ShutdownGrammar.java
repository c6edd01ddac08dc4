/*
 * Shuts down a client that is fixed at construction, with and() as the single trigger. and()
 * rejects a null callback, stores it and then calls execute(), which hands this data to the
 * operation factory. When the constructor received a non-null client, GrammarData.execute never
 * creates a default one.
 */
package one.core.dsl.grammars;

import common.base.Checks;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;

public class ShutdownGrammar extends ShutdownGrammarData implements And<WhenShutdown> {



  @Override
  public void and(final WhenShutdown callback) {
    // Checks.check stops a null callback before any state changes; the assert below only fires
    // when assertions are enabled.
    Checks.check(callback != null);
    assert client != null : "Client should always be preinitialized for shutdown.";
    this.callback = callback;
    execute();
  }

  public ShutdownGrammar(OneClient client, CoreDsl dsl,
      OperationFactory<Completed> operationFactory) {
    super(dsl, operationFactory);
    this.client = client;
  }
}
