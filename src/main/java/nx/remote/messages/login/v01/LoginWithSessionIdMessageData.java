package nx.remote.messages.login.v01;

import nx.remote.messages.login.LoginMessage;

/**
 * Logs a user in to an application again with the session token of an earlier login.
 */
public class LoginWithSessionIdMessageData implements LoginMessage {
	private static final long serialVersionUID = 1L;

	public String sessionId, application;

	/**
	 * Stores both as given; null is not rejected here and is sent as null.
	 */
	public LoginWithSessionIdMessageData(final String sessionId, final String application) {
		this.sessionId = sessionId;
		this.application = application;
	}

}
