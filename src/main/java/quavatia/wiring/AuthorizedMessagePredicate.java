package quavatia.wiring;

import quavatia.authorization.AuthChecks;

import nx.remote.messages.RemoteMessage;

import one.utils.OneUtilsCollections$Predicate;

/**
 * Predicate passed to FilteredRemote. Its result chooses between source and sink.
 */
final class AuthorizedMessagePredicate implements
		OneUtilsCollections$Predicate<RemoteMessage> {

	public boolean isAuthorizedMessage(final RemoteMessage message) {
		
		// The result is exactly AuthChecks.isFailure for the message.
		return AuthChecks.isFailure(message);
			
	}

	@Override
	public boolean testElement(RemoteMessage element) {
		return isAuthorizedMessage(element);
	}
	
}
