package one.core.dsl.grammars;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenMessagePosted;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.utils.CommonUtils;

/**
 * Last step of the post message chain; the client may be set any number of times before and().
 */
public class PostMessageGrammar$AfterWithSecret extends PostMessageData implements And<WhenMessagePosted>, InClient<PostMessageGrammar$AfterWithSecret> {

   /**
    * Specify the client that will be used to carry out this operation.
    * @param client The client that will be used to carry out this operation.
    * @return This continuation of the grammar.
    */
   @Override public PostMessageGrammar$AfterWithSecret in(OneClient client) {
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

   public PostMessageGrammar$AfterWithSecret(PostMessageData data) {
      super(data);
   }
}
