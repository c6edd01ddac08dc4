package stubs.signin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginResponse;
import nx.remote.messages.login.v01.LoginWithSessionIdMessageData;
import nx.remote.messages.login.v01.LoginWithUserDetailsMessageData;
import nx.remote.messages.login.v01.RegisterUserMessageData;

import one.async.joiner.ListCallback;

import quavatia.login.RegisterUserCallback;
import quavatia.login.WrongDetailsCallback;
import quavatia.login.WrongSessionIdCallback;
import quavatia.logindata.ChallengeData;
import quavatia.logindata.LoginResult;

class SignInStandInTest {

	/** Records the outcome each response dispatches to, as a word. */
	static class Outcomes implements RegisterUserCallback, WrongDetailsCallback, WrongSessionIdCallback {
		final List<String> seen = new ArrayList<String>();
		LoginResult result;

		public void onUserRegistered(final LoginResult r) { result = r; seen.add("registered"); }
		public void onUserAlreadyRegistered() { seen.add("already registered"); }
		public void onLoginSuccessful(final LoginResult r) { result = r; seen.add("logged in"); }
		public void onUserNotRegisteredForApplication() { seen.add("not registered for application"); }
		public void onWrongDetails() { seen.add("wrong details"); }
		public void onInvalidSessionId() { seen.add("wrong session id"); }
		public void onChallenge(final ChallengeData challenge) { seen.add("challenge"); }
		public void onFailure(final Throwable t) { seen.add("failure"); }
	}

	final SignInStandIn signIn = new SignInStandIn("http://localhost:8080/users/");

	LoginResult send(final RemoteMessage message, final Outcomes outcomes) {
		signIn.call(Arrays.asList(message), new ListCallback<RemoteResponse>() {
			public void onSuccess(final List<RemoteResponse> responses) {
				((LoginResponse) responses.get(0)).dispatch(outcomes);
			}
			public void onFailure(final Throwable t) {
				outcomes.onFailure(t);
			}
		});
		return outcomes.result;
	}

	@Test
	void registerThenLogInWithDetailsAndWithSession() {
		final Outcomes o = new Outcomes();
		final LoginResult registered = send(new RegisterUserMessageData("a@localhost", "pw", "app"), o);
		final LoginResult loggedIn = send(new LoginWithUserDetailsMessageData("a@localhost", "pw", "app"), o);
		final LoginResult again = send(new LoginWithSessionIdMessageData(loggedIn.getSessionToken(), "app"), o);
		send(new RegisterUserMessageData("a@localhost", "other", "app"), o);

		assertEquals(Arrays.asList("registered", "logged in", "logged in", "already registered"), o.seen);
		assertNotNull(registered.getNodeSecret());
		assertEquals(registered.getNodeUri(), again.getNodeUri());
		assertEquals("a@localhost", again.getUserEmail());
	}

	@Test
	void refusesWrongPasswordUnknownSessionAndOtherApplication() {
		final Outcomes o = new Outcomes();
		send(new RegisterUserMessageData("b@localhost", "pw", "app"), o);
		send(new LoginWithUserDetailsMessageData("b@localhost", "wrong", "app"), o);
		send(new LoginWithSessionIdMessageData("no such session", "app"), o);
		send(new LoginWithUserDetailsMessageData("b@localhost", "pw", "other app"), o);

		assertEquals(Arrays.asList("registered", "wrong details", "wrong session id", "not registered for application"), o.seen);
	}

}
