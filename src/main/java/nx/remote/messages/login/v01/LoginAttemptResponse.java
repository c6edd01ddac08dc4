/*
 * Base for login-attempt replies: dispatch narrows the callback to LoginAttemptCallback and passes
 * it to the subclass hook.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginAttemptCallback;
import quavatia.login.LoginCallback;

import nx.remote.messages.login.LoginResponse;

public abstract class LoginAttemptResponse implements LoginResponse {

	private static final long serialVersionUID = 1L;

	protected abstract void dispatchAttempt(
			LoginAttemptCallback loginAttemptCallback);

	@Override
	public void dispatch(LoginCallback loginCallback) {
		// With assertions off, a wrong callback type fails at the cast with ClassCastException
		// instead.
		assert loginCallback instanceof LoginAttemptCallback;
		dispatchAttempt((LoginAttemptCallback) loginCallback);
	}

}
