package one.core.dsl.grammars;

import java.io.Serializable;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenMessagePosted;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.PostToNode;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.nodes.OneNode;
import one.core.utils.CommonUtils;

/**
 * DSL grammar class for posting messages to other clients.
 */
public class PostMessageGrammar extends PostMessageData
      implements PostToNode<PostMessageGrammar.AfterPostTo> {

   /**
    * Specify the destination node to deliver the message to.
    * @param toNode The destination node to deliver the message to.
    * @return This continuation of the grammar.
    */
   @Override
   public PostMessageGrammar.AfterPostTo to(OneNode toNode) {
      // The destination is stored as given; the next step, which takes the partner secret, is
      // built from this data.
      this.toNode = toNode;
      return new PostMessageGrammar.AfterPostTo(this);
   }

// -----------------------------------------------------------------------------------------------------

   public PostMessageGrammar(Serializable message, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(message, dsl, factory);
   }

   /**
    * Second step: only the partner secret can be given, leading to the step that takes client and
    * callback.
    */
   public static class AfterPostTo extends PostMessageData implements WithSecret<PostMessageGrammar.AfterWithSecret> {

      /**
       * Specify the secret of the partner the message is delivered to.
       * @param partnerSecret The secret of the partner.
       * @return This continuation of the grammar.
       */
      @Override
      public PostMessageGrammar.AfterWithSecret withSecret(String partnerSecret) {
         // This null check runs only when assertions are enabled on the JVM.
         assert (partnerSecret != null);
         this.partnerSecret = partnerSecret;
         return new PostMessageGrammar.AfterWithSecret(this);
      }

   // -----------------------------------------------------------------------------------------------------

      public AfterPostTo(PostMessageData data) {
         super(data);
      }
   }

   /**
    * Last step of the post message chain; the client may be set any number of times before and().
    */
   public static class AfterWithSecret extends PostMessageData implements And<WhenMessagePosted>, InClient<AfterWithSecret> {

      /**
       * Specify the client that will be used to carry out this operation.
       * @param client The client that will be used to carry out this operation.
       * @return This continuation of the grammar.
       */
      @Override public AfterWithSecret in(OneClient client) {
         // The client passes through CommonUtils, and what it returns is what the operation uses.
         this.client = CommonUtils.checkClientParameter(client);
         return this;
      }

      /**
       * Sets the callback and executes the operation.
       * @param posted Callback indicating that the message is posted.
       */
      @Override public void and(WhenMessagePosted posted) {
         // The callback is stored before execute() so the operation can report the posting; and()
         // returns nothing.
         this.callback = CommonUtils.checkCallbackParameter(posted);
         this.execute();
      }

   // -----------------------------------------------------------------------------------------------------

      public AfterWithSecret(PostMessageData data) {
         super(data);
      }
   }

}
