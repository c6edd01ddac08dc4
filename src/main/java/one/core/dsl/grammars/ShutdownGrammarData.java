/*
 * Adds a WhenShutdown callback to the dsl, factory and client held by GrammarData, with Completed
 * as the result type; the copy constructor carries the callback along with the base fields.
 */
package one.core.dsl.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;

public class ShutdownGrammarData extends GrammarData<Completed> {

  /**
   * Public and unchecked here; ShutdownGrammar.and assigns it right before execute.
   */
  public WhenShutdown callback;

  public ShutdownGrammarData(CoreDsl dsl, OperationFactory<Completed> operationFactory) {
    super(dsl, operationFactory);
  }

  public ShutdownGrammarData(ShutdownGrammarData data) {
    super(data);
    callback = data.callback;
  }
}
