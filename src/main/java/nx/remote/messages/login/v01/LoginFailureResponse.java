/*
 * Login reply that passes its stored cause to the callback's onFailure; the deprecated constructor
 * leaves the cause null until it is set.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginCallback;

import nx.remote.messages.login.LoginResponse;

public class LoginFailureResponse implements LoginResponse {

	private static final long serialVersionUID = 1L;
	public Throwable cause;

	@Override
	public void dispatch(LoginCallback loginCallback) {
		loginCallback.onFailure(cause);
	}

	@Deprecated
	public LoginFailureResponse() {
		super();
	}



}
