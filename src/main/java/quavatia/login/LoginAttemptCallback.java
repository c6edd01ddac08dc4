package quavatia.login;

import quavatia.logindata.LoginResult;

/**
 * The outcomes of a login.
 */
public interface LoginAttemptCallback extends LoginCallback {

	public void onLoginSuccessful(LoginResult result);

	/**
	 * Login did not succeed, because the user is not registered for the application.
	 */
	public void onUserNotRegisteredForApplication();

}
