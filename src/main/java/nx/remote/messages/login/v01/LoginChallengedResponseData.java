/*
 * Serializable challenge data holding a node uri and a node secret, each returned unchanged by its
 * getter; only the uri is public and directly assignable.
 */
package nx.remote.messages.login.v01;

import quavatia.logindata.ChallengeData;

import java.io.Serializable;

public class LoginChallengedResponseData implements ChallengeData, Serializable {
	
	private static final long serialVersionUID = 1L;
	public String challengeNodeUri;
	private String challengeNodeSecret;

	@Override
	public String getChallengeNodeUri() {
		return challengeNodeUri;
	}

	@Override
	public String getChallengeNodeSecret() {
		return challengeNodeSecret;
	}

}
