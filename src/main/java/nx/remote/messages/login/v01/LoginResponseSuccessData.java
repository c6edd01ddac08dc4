/*
 * Login-attempt reply that hands its login result to onLoginSuccessful; the result stays null
 * until the public field is assigned.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginAttemptCallback;

public class LoginResponseSuccessData extends LoginAttemptResponse {

	private static final long serialVersionUID = 1L;

	public LoginResultData loginResult;

	@Override
	protected void dispatchAttempt(LoginAttemptCallback loginCallback) {
		loginCallback.onLoginSuccessful(loginResult);
	}

	@Deprecated
	public LoginResponseSuccessData() {
		super();
	}

}
