/*
 * Base for registration replies: dispatch narrows the LoginCallback to RegisterUserCallback and
 * hands it to the subclass hook.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginCallback;
import quavatia.login.RegisterUserCallback;

import nx.remote.messages.login.LoginResponse;

public abstract class RegisterUserResponse implements LoginResponse {

	private static final long serialVersionUID = 1L;

	protected abstract void dispatchRegistration(
			RegisterUserCallback registerUserCallback);

	@Override
	public void dispatch(LoginCallback loginCallback) {
		// The assertion message names the expected type; without assertions a wrong callback fails
		// at the cast with ClassCastException.
		assert loginCallback instanceof RegisterUserCallback : "This response expects a callback of type "
				+ RegisterUserCallback.class;

		dispatchRegistration((RegisterUserCallback) loginCallback);
	}

}
