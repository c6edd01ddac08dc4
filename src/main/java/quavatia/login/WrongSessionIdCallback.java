package quavatia.login;

/**
 * The outcomes of a login with a session id.
 */
public interface WrongSessionIdCallback extends LoginAttemptCallback {

	/**
	 * Login failed because the given session id was not accepted.
	 */
	public void onInvalidSessionId();

}
