/*
 * Serializable login result holding node uri, node secret, session token and user email in public
 * fields, each returned unchanged by its getter; the deprecated constructor leaves all four null.
 */
package nx.remote.messages.login.v01;

import quavatia.logindata.LoginResult;

import java.io.Serializable;

public class LoginResultData implements LoginResult, Serializable {
	private static final long serialVersionUID = 1L;

	public String nodeUri, nodeSecret, sessionToken, userEmail;

	@Override
	public String getNodeUri() {
		return nodeUri;
	}

	@Override
	public String getNodeSecret() {
		return nodeSecret;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Deprecated
	public LoginResultData() {
		super();
	}

	@Override
	public String getUserEmail() {
		return userEmail;
	}
}
