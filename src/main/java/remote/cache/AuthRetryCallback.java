/*
 * Handles the responses to a token-authorized call. If no response is unauthorized, the tokens
 * that worked are confirmed in the store and the responses go to the caller. Otherwise the
 * rejected tokens are invalidated, and when every affected URI still has another token, the whole
 * message list is sent again through the authorizer. Failures pass straight to the caller.
 */
package remote.cache;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;

import one.async.joiner.ListCallback;
import quavatia.messages.AuthChecks;

class AuthRetryCallback
implements ListCallback<RemoteResponse>
{
	

	final List messages;
	final ListCallback callback;
	final TokenAuthorizingRemote authorizer;

	AuthRetryCallback(
			final TokenAuthorizingRemote authorizer,
			final List messages, 
			final ListCallback callback)
	{
		this.authorizer = authorizer;
		this.messages = messages;
		this.callback = callback;

	}

	@Override
	public void onSuccess(final List<RemoteResponse> result)
	{
		
		if (!AuthChecks.containsUnauthorized(result))
		{
			// store tokens for later reuse and return
			authorizer.storeTokens(messages, result);

			callback.onSuccess(result);
			return;
		}

		// Not authorized: try again with the tokens now held in the store

		final List<UnauthorizedRequestResponseData> unauthorized = authorizer.extractUnauthorized(result);

		final boolean mayRetry = authorizer.refreshTokens(unauthorized);

		if (mayRetry && (unauthorized.size() > 0))
		{
			// Clearing each token makes the authorizer's call fill it afresh from the store,
			// because it only replaces null or placeholder tokens.
			for (final RemoteMessage m : ((List<RemoteMessage>) messages))
			{
				if (m instanceof AuthorizedRemoteNetworkMessage)
				{
					((AuthorizedRemoteNetworkMessage) m).setToken(null);
				}
			}

			authorizer.call(messages, callback);

			return;
		}
		else
		{
			callback.onSuccess(result);
			return;
		}

	}

	@Override
	public void onFailure(Throwable t)
	{
		this.callback.onFailure(t);

	}
}
