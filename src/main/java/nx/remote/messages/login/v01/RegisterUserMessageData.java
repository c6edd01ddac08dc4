package nx.remote.messages.login.v01;

import nx.remote.messages.login.LoginMessage;

/**
 * Registers a user with email and password for an application.
 */
public class RegisterUserMessageData implements LoginMessage {
	private static final long serialVersionUID = 1L;

	public String email, password, application;

	/**
	 * No check here: empty or null values are sent on as they are.
	 */
	public RegisterUserMessageData(final String email, final String password, final String application) {
		this.email = email;
		this.password = password;
		this.application = application;
	}

}
