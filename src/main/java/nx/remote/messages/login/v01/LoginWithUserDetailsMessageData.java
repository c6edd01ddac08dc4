package nx.remote.messages.login.v01;

import nx.remote.messages.login.LoginMessage;

/**
 * Logs a user in to an application with email and password.
 */
public class LoginWithUserDetailsMessageData implements LoginMessage {
	private static final long serialVersionUID = 1L;

	public String email, password, application;

	/**
	 * Stores all three as given; null is not rejected here and is sent as null.
	 */
	public LoginWithUserDetailsMessageData(final String email, final String password, final String application) {
		this.email = email;
		this.password = password;
		this.application = application;
	}

}
