/*
 * Carries the value and the target URI of a statement that creates a value node. Both start as
 * null, and the copy constructor takes both from the source.
 */
package one.core.dsl.grammars;

import one.core.dsl.grammars.common.NodeFactoryData;
import one.core.dsl.grammars.common.NodeFactoryOperationFactory;
import one.core.nodes.OneValue;

public abstract class OneValueGrammarData< GType > extends NodeFactoryData< OneValue < GType > >
{


   protected GType value;
   protected String uri;

   public OneValueGrammarData(NodeFactoryOperationFactory<OneValue < GType >> factory) {
      super(factory);
      // The value stays null here, and OneValueGrammar's constructor fills it in afterwards.
      this.value = null; 
      this.uri = null;

   }

   public OneValueGrammarData(OneValueGrammarData< GType > data) {
      super(data);
      this.value = data.value;
      this.uri = data.uri;

   }

}
