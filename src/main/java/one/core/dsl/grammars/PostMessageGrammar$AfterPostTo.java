package one.core.dsl.grammars;

import one.core.dsl.grammars.parameters.WithSecret;

/**
 * Second step: only the partner secret can be given, leading to the step that takes client and
 * callback.
 */
public class PostMessageGrammar$AfterPostTo extends PostMessageData implements WithSecret<PostMessageGrammar$AfterWithSecret> {

   /**
    * Specify the secret of the partner the message is delivered to.
    * @param partnerSecret The secret of the partner.
    * @return This continuation of the grammar.
    */
   @Override
   public PostMessageGrammar$AfterWithSecret withSecret(String partnerSecret) {
      // This null check runs only when assertions are enabled on the JVM.
      assert (partnerSecret != null);
      this.partnerSecret = partnerSecret;
      return new PostMessageGrammar$AfterWithSecret(this);
   }

// -----------------------------------------------------------------------------------------------------

   public PostMessageGrammar$AfterPostTo(PostMessageData data) {
      super(data);
   }
}
