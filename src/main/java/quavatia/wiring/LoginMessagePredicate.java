package quavatia.wiring;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.login.LoginMessage;

import one.utils.OneUtilsCollections;

/**
 * Matches register and login messages, which go to the sign-in service.
 */
final class LoginMessagePredicate implements OneUtilsCollections.Predicate<RemoteMessage> {

	@Override
	public boolean testElement(final RemoteMessage element) {
		// Matches every LoginMessage subtype; matching messages never reach the authorizers.
		return element instanceof LoginMessage;
	}
}
