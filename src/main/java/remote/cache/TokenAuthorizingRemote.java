/*
 * Attaches stored tokens to authorized messages before sending them, and works with
 * AuthRetryCallback to act on the answers. call fills missing tokens from the token store and
 * hands the result to that callback. After a success the callback calls storeTokens; after a
 * rejection it calls extractUnauthorized and refreshTokens, then calls call again. The token store
 * is the shared state, where tokens are confirmed, invalidated and saved.
 */
package remote.cache;

import java.util.ArrayList;
import java.util.List;

import de.mxro.server.StopCallback;
import nx.auth.Credentials;
import nx.remote.RemoteConnection;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;

import one.async.joiner.ListCallback;
import remote.auth.TokenAwareRemote;
import remote.tokens.TokenStore;

public class TokenAuthorizingRemote
implements TokenAwareRemote
{

	private final TokenStore tokenStore;
	private final RemoteConnection remote;

	int retries = 0;

	@Override
	public void call(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback)
	{
		for (final RemoteMessage m : messages)
		{
			if (m instanceof AuthorizedRemoteNetworkMessage)
			{
				final AuthorizedRemoteNetworkMessage authorized = (AuthorizedRemoteNetworkMessage) m;

				// Messages that already carry a real token keep it. Only null or the
				// Credentials.CURRENT placeholder is filled from the store.
				if (authorized.getToken() != null && !authorized.getToken().equals(Credentials.CURRENT)) continue;

				// If the store has no token for the reference's URI, a placeholder token is also
				// cleared to null.
				if (!tokenStore.hasToken(authorized.getReference().getURI()))
				{
					authorized.setToken(null);
				}
				else
				{
					authorized.setToken(tokenStore
							.getToken(authorized.getReference().getURI()));
				}
			}
		}

		remote.call(messages, new AuthRetryCallback(this, messages, resultCallback));


	}

	void storeTokens(
			final List<RemoteMessage> messages,
			final List<RemoteResponse> result)
	{
		// i pairs each response with the message at the same position, so it advances for every
		// response, not only authorized ones; for responses [plain, authorized], the token of
		// message 1 is confirmed.
		int i = 0;
		for (final RemoteResponse r : result)
		{
			if (r instanceof AuthorizedRemoteResponse)
			{

				if (i >= messages.size()) continue;

				if (messages.get(i) instanceof AuthorizedRemoteNetworkMessage)
				{
					assert i < messages.size();

					final String uri = ((RemoteNetworkMessage) messages.get(i)).getReference().getURI();
					final String token = ((AuthorizedRemoteNetworkMessage) messages.get(i)).getToken();
					// Only real tokens are confirmed; null and the placeholder are never written
					// to the store.
					if ((token != null) && !token.equals(Credentials.CURRENT))
					{
						tokenStore.confirmToken(uri, token);
					}
				}
			}

			i++;
		}

	}

	/**
	 * Only these two causes lead to a retry; a response with any other cause is left out of the
	 * list and so does not trigger one.
	 */
	private boolean isRetryable(final UnauthorizedRequestResponseData r)
	{
		if (r.cause instanceof NoMatchingTokenFound) return true;
		if (r.cause instanceof TokenHasInsufficientAuthorization) return true;
		return false;
	}

	List<UnauthorizedRequestResponseData> extractUnauthorized(
			final List<RemoteResponse> result)
	{

		final List<UnauthorizedRequestResponseData> unauthorized = new ArrayList<UnauthorizedRequestResponseData>();

		for (final RemoteResponse r : result)
		{
			if ((r instanceof UnauthorizedRequestResponse) && isRetryable((UnauthorizedRequestResponseData) r))
				unauthorized
				.add((UnauthorizedRequestResponseData) r);
		}

		return unauthorized;

	}

	final boolean refreshTokens(
			final List<UnauthorizedRequestResponseData> unauthorized)
	{

		// Starts true, so an empty list yields true; AuthRetryCallback also checks that the list
		// is not empty. Example: two rejections for URIs X and Y, where only X still has a token
		// after invalidation, return false and no retry is made.
		boolean everyUriHasToken = true;
		for (final UnauthorizedRequestResponseData u : unauthorized)
		{
			final String authenticationToken = u.token;
			final String uri = u.forUri;

			// drop the rejected token; a retry only makes sense if another token is available
			tokenStore.invalidateToken(uri, authenticationToken);
			if (!tokenStore.hasToken(uri))
			{
				everyUriHasToken = false;
			}

		}

		return everyUriHasToken;
	}

	@Override
	public void saveToken(final String forUri, final String token)
	{
		tokenStore.saveToken(forUri, token);
	}

	@Override
	public void stop(final StopCallback callback)
	{
		this.remote.stop(callback);

	}

	public TokenAuthorizingRemote(final TokenStore tokenStore,
			final RemoteConnection remote)
	{
		super();
		this.remote = remote;
		this.tokenStore = tokenStore;

	}
}
