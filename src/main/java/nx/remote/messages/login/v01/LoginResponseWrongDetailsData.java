/*
 * Stateless login-attempt reply that reports wrong details by calling onWrongDetails.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginAttemptCallback;
import quavatia.login.WrongDetailsCallback;

public class LoginResponseWrongDetailsData extends LoginAttemptResponse {

	private static final long serialVersionUID = 1L;


	public LoginResponseWrongDetailsData() {

	}

	@Override
	protected void dispatchAttempt(LoginAttemptCallback loginCallback) {
		// The callback must also implement WrongDetailsCallback; without assertions a mismatch
		// throws ClassCastException at the cast.
		assert loginCallback instanceof WrongDetailsCallback;
		((WrongDetailsCallback) loginCallback).onWrongDetails();
	}

}
