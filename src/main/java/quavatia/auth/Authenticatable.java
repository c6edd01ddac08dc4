package quavatia.auth;

/**
 * Something a user can sign in to with email and password.
 */
public interface Authenticatable {

	/**
	 * Returns nothing, so the outcome of signing in is not reported through this call.
	 */
	public void authenticate(String email, String password);

}
