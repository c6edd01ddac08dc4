package quavatia.wiring;

import quavatia.messages.AuthChecks;

import nx.remote.messages.RemoteMessage;

import one.utils.OneUtilsCollections;

/**
 * Predicate passed to FilteredRemote. Its result chooses between source and sink.
 */
final class CommitMessagePredicate implements
		OneUtilsCollections.Predicate<RemoteMessage> {

	public boolean isCommitMessage(final RemoteMessage message) {
		
		// True for commit messages: FilteredRemote sends matching messages to the sink, which
		// takes only commits; the rest go to the source.
		return AuthChecks.isCommitMessage(message);
			
	}

	/**
	 * The entry point FilteredRemote calls; true sends the message to the sink, false to the
	 * source.
	 */
	@Override
	public boolean testElement(RemoteMessage element) {
		return isCommitMessage(element);
	}
	
}
