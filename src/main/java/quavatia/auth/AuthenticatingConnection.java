package quavatia.auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.mxro.server.StopCallback;
import nx.auth.Authenticator;
import nx.remote.Connection;
import nx.remote.RemoteSession;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import remote.cache.TokenAuthorizingRemote;
import remote.tokens.TokenStore;

import one.async.joiner.ListCallback;

/**
 * Connection of a signed in client: messages without a token get the secret registered for their
 * node, or for the nearest parent node that has one.
 */
public class AuthenticatingConnection implements Connection, RemoteSession {

	private final Authenticator authenticator;

	private final TokenAuthorizingRemote remote;

	@Override
	public void call(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		remote.call(messages, callback);
	}

	@Override
	public void stop(final StopCallback callback) {
		remote.stop(callback);
	}

	/**
	 * Stores the secret for this URI, and so also for every node below it that has no secret of
	 * its own.
	 */
	public void registerSecret(final String uri, final String secret) {
		remote.saveToken(uri, secret);
	}

	public AuthenticatingConnection(final Authenticator authenticator, final Connection connection) {
		this.authenticator = authenticator;
		// Each connection builds a store of its own, so secrets are not shared between
		// connections.
		this.remote = new TokenAuthorizingRemote(new SecretStore(), connection);
	}

	/**
	 * Secrets by node URI; a URI without a secret of its own uses the one of its nearest parent
	 * that has one.
	 */
	private static final class SecretStore implements TokenStore {

		/**
		 * Every access to the map goes through a synchronized method, since keyFor iterates it.
		 */
		private final Map<String, String> secrets = new HashMap<String, String>();

		/**
		 * Longest key that equals the URI or is a path prefix of it, or null if none matches.
		 * Example: with keys a/b and a/b/c, a/b/c/d uses a/b/c, and a/bc uses neither.
		 */
		private String keyFor(final String uri) {
			String best = null;
			for (final String key : secrets.keySet()) {
				// The added slash keeps key a/b from matching a/bc.
				final boolean within = uri.equals(key) || uri.startsWith(key.endsWith("/") ? key : key + "/");
				if (within && (best == null || key.length() > best.length())) {
					best = key;
				}
			}
			return best;
		}

		@Override
		public synchronized boolean hasToken(final String uri) {
			return keyFor(uri) != null;
		}

		@Override
		public synchronized String getToken(final String uri) {
			final String key = keyFor(uri);
			return key == null ? null : secrets.get(key);
		}

		@Override
		public synchronized void saveToken(final String uri, final String token) {
			secrets.put(uri, token);
		}

		@Override
		public synchronized void confirmToken(final String uri, final String token) {
			secrets.put(uri, token);
		}

		@Override
		public synchronized void invalidateToken(final String uri, final String token) {
			final String key = keyFor(uri);
			// The key may belong to a parent, which removes the parent's secret for every node
			// that uses it.
			if (key != null && secrets.get(key).equals(token)) {
				secrets.remove(key);
			}
		}

	}

}
