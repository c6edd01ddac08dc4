package quavatia.login;

import quavatia.logindata.ChallengeData;

/**
 * The outcomes every answer of the sign-in service may have.
 */
public interface LoginCallback {

	/**
	 * The service wants a challenge node answered before it goes on.
	 */
	public void onChallenge(ChallengeData challenge);

	public void onFailure(Throwable t);

}
