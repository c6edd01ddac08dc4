package quavatia.login;

import quavatia.logindata.LoginResult;

/**
 * The outcomes of registering a user.
 */
public interface RegisterUserCallback extends LoginCallback {

	public void onUserRegistered(LoginResult result);

	/**
	 * No new registration was made, because the user is already registered.
	 */
	public void onUserAlreadyRegistered();

}
