/*
 * Stateless registration reply that reports an existing registration by calling
 * onUserAlreadyRegistered.
 */
package nx.remote.messages.login.v01;

import quavatia.login.RegisterUserCallback;

public class RegisterUserResponseAlreadyRegistered extends
		RegisterUserResponse {

	private static final long serialVersionUID = 1L;

	public RegisterUserResponseAlreadyRegistered() {

	}

	@Override
	protected void dispatchRegistration(RegisterUserCallback registerUserCallback) {
		registerUserCallback.onUserAlreadyRegistered();
	}

}
