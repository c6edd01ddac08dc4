/*
 * Holds the state shared by every grammar stage: the dsl, the factory that turns collected data
 * into an operation, and the client. Stages pass this data forward through copy constructors and
 * finally call execute(). execute() gives the whole object to the factory and runs the created
 * operation against the client.
 */
package one.core.dsl.grammars.common;

import common.base.Checks;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;

abstract public class GrammarData<ReturnType> {

  public final CoreDsl one;
  protected final OperationFactory<ReturnType> operationFactory;

  protected OneClient client;

  public GrammarData(CoreDsl one,
      OperationFactory<ReturnType> operationFactory) {
    Checks.check(one != null, "one must not be <null>");
    Checks.check(operationFactory != null, "operationFactory must not be <null>.");
    this.one = one;
    this.operationFactory = operationFactory;
    // The client starts unset; execute supplies a default one if no stage provided it.
    client = null;
  }

  public GrammarData(GrammarData<ReturnType> data) {
    this.one = data.one;
    this.operationFactory = data.operationFactory;
    // The copy is shallow: dsl, factory and client are shared references.
    this.client = data.client;
  }

  protected ReturnType execute() {
    // Without an explicit client, a default one is created and registered with the dsl.
    if (client == null) {
      client = one.getDefaults().createClient();
      assert client != null;
      assert one instanceof PrivateDsl : "All dsls must implement PrivateDsl but [" + one.getClass()
          + "] does not.";
      ((PrivateDsl) one).registerClient(client);
    }
    // createOperation receives this object, so every field the stages set must be in place before
    // execute.
    return operationFactory.createOperation(this).execute(client);
  }
}
