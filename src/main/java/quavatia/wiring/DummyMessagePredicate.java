/*
 * Matches DummyMessageData messages; RemoteFactory.createRemote uses it as the outer filter that
 * routes them to a DummyRemote instead of the source or sink.
 */
package quavatia.wiring;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.DummyMessageData;

import one.utils.OneUtilsCollections;

final class DummyMessagePredicate implements OneUtilsCollections.Predicate<RemoteMessage> {

	public boolean isDummyMessage (final RemoteMessage message) {
		
		return message instanceof DummyMessageData;
	}
	
	@Override
	public boolean testElement(RemoteMessage element) {
		return isDummyMessage(element);
	}
}
