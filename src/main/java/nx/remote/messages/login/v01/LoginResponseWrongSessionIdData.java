/*
 * Stateless login-attempt reply that reports an invalid session id through onInvalidSessionId.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginAttemptCallback;
import quavatia.login.WrongSessionIdCallback;

public class LoginResponseWrongSessionIdData extends LoginAttemptResponse {
	private static final long serialVersionUID = 1L;


	public LoginResponseWrongSessionIdData() {

	}

	@Override
	protected void dispatchAttempt(LoginAttemptCallback loginCallback) {
		// The callback must also implement WrongSessionIdCallback; with assertions off a mismatch
		// surfaces as ClassCastException.
		assert loginCallback instanceof WrongSessionIdCallback;
		((WrongSessionIdCallback) loginCallback).onInvalidSessionId();
	}

}
