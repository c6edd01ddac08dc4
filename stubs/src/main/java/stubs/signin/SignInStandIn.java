/*
 * STAND-IN, NOT THE REAL SERVICE. Sign-in (registering users and logging them in) is a separate
 * service that this project does not hold. This class takes its place for local runs and tests:
 * it keeps registered users in memory only (lost on restart) and answers the login messages with
 * the response types the client understands. Each new user's node, and the secret that opens it,
 * comes from the back end's seed target. The back-end start serves it at the login URL.
 */
package stubs.signin;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quavatia.generator.SeedCallback;

import app.seed.SeedTarget;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.v01.LoginFailureResponse;
import nx.remote.messages.login.v01.LoginResponseSuccessData;
import nx.remote.messages.login.v01.LoginResponseUserNotRegisteredForApplicationData;
import nx.remote.messages.login.v01.LoginResponseWrongDetailsData;
import nx.remote.messages.login.v01.LoginResponseWrongSessionIdData;
import nx.remote.messages.login.v01.LoginResultData;
import nx.remote.messages.login.v01.LoginWithSessionIdMessageData;
import nx.remote.messages.login.v01.LoginWithUserDetailsMessageData;
import nx.remote.messages.login.v01.RegisterUserMessageData;
import nx.remote.messages.login.v01.RegisterUserResponseAlreadyRegistered;
import nx.remote.messages.login.v01.RegisterUserResponseSuccess;

import one.async.joiner.ListCallback;

/**
 * Answers register and login messages from users kept in memory.
 */
@SuppressWarnings("deprecation")
public class SignInStandIn implements RemoteEndpoint {

	private static class User {
		final String email, password, nodeUri, nodeSecret;
		final Set<String> applications = new HashSet<String>();

		User(final String email, final String password, final String nodeUri, final String nodeSecret) {
			this.email = email;
			this.password = password;
			this.nodeUri = nodeUri;
			this.nodeSecret = nodeSecret;
		}
	}

	private final SeedTarget seeds;
	private final Map<String, User> usersByEmail = new HashMap<String, User>();
	private final Map<String, User> usersBySession = new HashMap<String, User>();
	private final SecureRandom random = new SecureRandom();

	/**
	 * @param seeds the back end's seed target, which makes each new user's node before its request
	 *        returns
	 */
	public SignInStandIn(final SeedTarget seeds) {
		this.seeds = seeds;
	}

	@Override
	public synchronized void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
		final List<RemoteResponse> responses = new ArrayList<RemoteResponse>(messages.size());
		for (final RemoteMessage message : messages) {
			responses.add(answer(message));
		}
		callback.onSuccess(responses);
	}

	private RemoteResponse answer(final RemoteMessage message) {
		if (message instanceof RegisterUserMessageData) {
			final RegisterUserMessageData m = (RegisterUserMessageData) message;
			if (usersByEmail.containsKey(m.email)) {
				return new RegisterUserResponseAlreadyRegistered();
			}
			final RemoteResponse[] response = new RemoteResponse[1];
			seeds.request(new SeedCallback() {
				@Override
				public void onSuccess(final String seedNodeUri, final String seedNodeSecret) {
					final User user = new User(m.email, m.password, seedNodeUri, seedNodeSecret);
					user.applications.add(m.application);
					usersByEmail.put(m.email, user);
					final RegisterUserResponseSuccess success = new RegisterUserResponseSuccess();
					success.data = startSession(user);
					response[0] = success;
				}

				@Override
				public void onFailure(final Throwable t) {
					response[0] = failure(t);
				}
			});
			return response[0];
		}
		if (message instanceof LoginWithUserDetailsMessageData) {
			final LoginWithUserDetailsMessageData m = (LoginWithUserDetailsMessageData) message;
			final User user = usersByEmail.get(m.email);
			if (user == null || !user.password.equals(m.password)) {
				return new LoginResponseWrongDetailsData();
			}
			if (!user.applications.contains(m.application)) {
				return new LoginResponseUserNotRegisteredForApplicationData();
			}
			return success(startSession(user));
		}
		if (message instanceof LoginWithSessionIdMessageData) {
			final LoginWithSessionIdMessageData m = (LoginWithSessionIdMessageData) message;
			final User user = usersBySession.get(m.sessionId);
			if (user == null) {
				return new LoginResponseWrongSessionIdData();
			}
			if (!user.applications.contains(m.application)) {
				return new LoginResponseUserNotRegisteredForApplicationData();
			}
			return success(result(user, m.sessionId));
		}
		return failure(new Exception("Message of type [" + message.getClass() + "] not supported by the sign-in stand-in."));
	}

	private static RemoteResponse failure(final Throwable t) {
		final LoginFailureResponse failure = new LoginFailureResponse();
		failure.cause = t;
		return failure;
	}

	private static RemoteResponse success(final LoginResultData result) {
		final LoginResponseSuccessData response = new LoginResponseSuccessData();
		response.loginResult = result;
		return response;
	}

	private LoginResultData startSession(final User user) {
		final String session = newToken();
		usersBySession.put(session, user);
		return result(user, session);
	}

	private static LoginResultData result(final User user, final String session) {
		final LoginResultData result = new LoginResultData();
		result.nodeUri = user.nodeUri;
		result.nodeSecret = user.nodeSecret;
		result.sessionToken = session;
		result.userEmail = user.email;
		return result;
	}

	private String newToken() {
		return new BigInteger(128, random).toString(16);
	}

}
