/*
 * Registration reply that passes its login result data to onUserRegistered; the deprecated
 * constructor leaves that data null until assigned.
 */
package nx.remote.messages.login.v01;

import quavatia.login.RegisterUserCallback;

public class RegisterUserResponseSuccess extends RegisterUserResponse {

	private static final long serialVersionUID = 1L;

	public LoginResultData data;

	@Override
	protected void dispatchRegistration(RegisterUserCallback registerUserCallback) {
		registerUserCallback.onUserRegistered(data);
	}

	@Deprecated
	public RegisterUserResponseSuccess() {
		super();
	}

}
