/*
 * Login reply that forwards its challenge data to the callback's onChallenge; data is null unless
 * the public field was set.
 */
package nx.remote.messages.login.v01;

import quavatia.login.LoginCallback;
import quavatia.logindata.ChallengeData;

import nx.remote.messages.login.LoginResponse;

public class LoginChallengedResponse implements LoginResponse {
	
	private static final long serialVersionUID = 1L;
	
	public ChallengeData data;
	
	@Override
	public void dispatch(LoginCallback loginCallback) {
		loginCallback.onChallenge(data);
	}


}
