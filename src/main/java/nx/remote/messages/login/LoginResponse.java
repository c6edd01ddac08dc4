/*
 * Login reply that hands its result to a LoginCallback via dispatch.
 */
package nx.remote.messages.login;

import quavatia.login.LoginCallback;

import nx.remote.messages.RemoteResponse;

public interface LoginResponse extends RemoteResponse {

	void dispatch(LoginCallback loginCallback);

}
