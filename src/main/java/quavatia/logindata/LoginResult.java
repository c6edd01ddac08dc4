package quavatia.logindata;

/**
 * What a successful registration or login gives: the user's node, its secret, the session and the
 * user's email.
 */
public interface LoginResult {

	public String getNodeUri();

	public String getNodeSecret();

	/**
	 * Token of the session, kept apart from the node secret.
	 */
	public String getSessionToken();

	public String getUserEmail();

}
