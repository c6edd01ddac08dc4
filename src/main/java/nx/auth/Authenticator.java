package nx.auth;

/**
 * Holds the credentials a client signs in with.
 */
public interface Authenticator {

	/**
	 * The implementation from Authenticators.create stores them without checking them.
	 */
	public void authenticate(String email, String password);

}
