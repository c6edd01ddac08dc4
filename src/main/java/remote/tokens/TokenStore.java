package remote.tokens;

/**
 * Tokens by node URI, used to authorize the messages for those nodes.
 */
public interface TokenStore {

	public boolean hasToken(String uri);

	/**
	 * Check hasToken first: this interface gives no result for a URI without a token.
	 */
	public String getToken(String uri);

	public void saveToken(String uri, String token);

	/**
	 * The server accepted the token for the URI.
	 */
	public void confirmToken(String uri, String token);

	/**
	 * The server rejected the token for the URI.
	 */
	public void invalidateToken(String uri, String token);

}
