/*
 * Reply-side SendListener that NxClientImpl.replyCallback gives to RemoteLink.reply. Full success
 * becomes onSuccess with an empty string, and failures pass to the wrapped LocalCallback.
 */
package quavatia.clientimpl;

import quavatia.listeners.SendListener;
import one.async.joiner.LocalCallback;

class RemoteSyncCallback implements SendListener {

   final LocalCallback callback;

   final NxClientImpl client;

   RemoteSyncCallback(final NxClientImpl client, final LocalCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   @Override
   public void onAllSuccessfullySentAndReceived() {
      callback.onSuccess("");
   }

   @Override
   public void onFailure(final Throwable error) {
      this.callback.onFailure(error);

   }

}
