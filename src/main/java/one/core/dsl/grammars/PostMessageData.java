/*
 * Holds the parts of a post-message statement: the message, the destination node, the partner
 * secret, the API key and the completion callback. The grammar steps fill these in, and the copy
 * constructor passes them from one continuation to the next.
 */
package one.core.dsl.grammars;

import java.io.Serializable;

import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.WhenMessagePosted;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.nodes.OneNode;
import one.core.utils.CommonUtils;

public class PostMessageData extends GrammarData <Completed> {

   protected Serializable message;
   public    OneNode      toNode;
   protected String       partnerSecret;
   protected String       apiKey;

   public WhenMessagePosted callback;

   public PostMessageData(Serializable message, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(dsl, factory);
      
      // The stored message is the result of CommonUtils.checkNodeParameter, not the raw argument.
      this.message = CommonUtils.checkNodeParameter(message);
      
      // apiKey starts as a fixed text, and each copy carries it forward unchanged.
      this.apiKey = "<no api key for post message>";
   }

   public PostMessageData(PostMessageData data) {
      // All five fields are copied so that a later step still sees the destination, the secret and
      // the callback set by earlier steps.
      super(data);
      
      this.message = data.message;
      this.toNode = data.toNode;
      this.partnerSecret = data.partnerSecret;
      this.apiKey = data.apiKey;
      this.callback = data.callback;
   }
}
