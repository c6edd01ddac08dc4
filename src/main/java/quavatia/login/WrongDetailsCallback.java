package quavatia.login;

/**
 * The outcomes of a login with email and password.
 */
public interface WrongDetailsCallback extends LoginAttemptCallback {

	/**
	 * Login failed because the email or the password did not match.
	 */
	public void onWrongDetails();

}
