/*
 * Holds the options of a load statement: the reload flag, the safe flag, the expected node type
 * and the graph depth. The load grammar steps fill these in, and the copy constructor carries them
 * from one continuation to the next.
 */
package one.core.dsl.grammars;

import one.core.domain.OneClass;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenLoadedTyped;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.NodeGrammarWithCallbackData;
import one.core.dsl.grammars.common.OperationFactory;

public class LoadGrammarData <Type> extends NodeGrammarWithCallbackData<WhenLoadedTyped<Type>> {

   // data fields:
   protected boolean   isReload;


   public boolean   isSafe;

   protected        OneClass<Type> withType;
   protected        int            depth;

   public LoadGrammarData(CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      // By default the depth is 0 and nothing is safe or reloaded, and withType stays null until a
      // typed continuation sets it.
      this.depth = 0;
      this.isSafe = false;
      this.isReload = false;
   }

   // copy ctor:
   public LoadGrammarData(LoadGrammarData<Type> data) {
      // All four fields are copied here, so a new field must be added to this constructor or it is
      // lost when a grammar changes type.
      super(data);
      this.isReload = data.isReload;
      this.isSafe = data.isSafe;
      this.withType = data.withType;
      this.depth = data.depth;
   }
}
