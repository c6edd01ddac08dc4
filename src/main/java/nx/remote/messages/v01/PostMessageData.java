package nx.remote.messages.v01;

import java.io.Serializable;

import quavatia.remote.RemoteConfig;

import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.LocalCallback;

/**
 * Posts a message to a node, authorized by the partner's secret, which is the message's token.
 */
public class PostMessageData extends AuthorizedRemoteNetworkMessage implements PostMessage {
	private static final long serialVersionUID = 1L;

	public Serializable message;

	public Reference<?> target;

	public String apiKey;

	public PostMessageData(final Serializable message, final Reference<?> target, final String partnerSecret,
			final String apiKey) {
		super(partnerSecret);
		this.message = message;
		this.target = target;
		this.apiKey = apiKey;
	}

	@Deprecated
	public PostMessageData() {
	}

	/**
	 * A store has no member that takes posted messages, so the post fails.
	 */
	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		cb.onFailure(new UnsupportedOperationException("This server cannot take messages posted to [" + target + "]."));
	}

	@Override
	public boolean isBroadcast() {
		return false;
	}

	@Override
	public Reference<?> getReference() {
		return target;
	}

	@Override
	public String toString() {
		return "PostMessageData [target=" + target + ", message=" + message + "]";
	}

}
