package remote.auth;

import nx.remote.RemoteConnection;

/**
 * A connection that puts stored tokens on the messages it sends.
 */
public interface TokenAwareRemote extends RemoteConnection {

	/**
	 * Keeps the token for the URI so later messages to that node carry it.
	 */
	public void saveToken(String forUri, String token);

}
