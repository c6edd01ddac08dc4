package one.core.dsl.grammars;

import java.io.Serializable;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.PostToNode;
import one.core.nodes.OneNode;

/**
 * DSL grammar class for posting messages to other clients.
 */
public class PostMessageGrammar extends PostMessageData
      implements PostToNode<PostMessageGrammar$AfterPostTo> {

   /**
    * Specify the destination node to deliver the message to.
    * @param toNode The destination node to deliver the message to.
    * @return This continuation of the grammar.
    */
   @Override
   public PostMessageGrammar$AfterPostTo to(OneNode toNode) {
      // The destination is stored as given; the next step, which takes the partner secret, is
      // built from this data.
      this.toNode = toNode;
      return new PostMessageGrammar$AfterPostTo(this);
   }

// -----------------------------------------------------------------------------------------------------

   public PostMessageGrammar(Serializable message, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(message, dsl, factory);
   }

}
