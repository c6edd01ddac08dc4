/*
 * Stateless login-attempt reply that calls onUserNotRegisteredForApplication on the callback; it
 * carries no data, so every instance behaves alike.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginAttemptCallback;

public class LoginResponseUserNotRegisteredForApplicationData extends
		LoginAttemptResponse {

	private static final long serialVersionUID = 1L;

	public LoginResponseUserNotRegisteredForApplicationData() {

	}

	@Override
	protected void dispatchAttempt(LoginAttemptCallback loginCallback) {
		loginCallback.onUserNotRegisteredForApplication();
	}

}
