package quavatia.wiring;

import quavatia.buffer.BufferPolicy;
import quavatia.buffer.BufferedQueue;
import quavatia.remote.RemoteConfig;
import quavatia.remotes.ConcurrentRemote;
import quavatia.remotes.DummyRemote;
import quavatia.remotes.FilteredRemote;
import quavatia.remotes.LimitedRemote;
import quavatia.store.RemoteSink;
import quavatia.store.RemoteSource;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.remote.Remote;
import nx.remote.StoppableRemote;
import nx.remote.messages.RemoteMessage;
import nx.sync.TreeResolver;

import one.utils.OneUtilsCollections$Predicate;
import one.utils.concurrent.Concurrency;

/**
 * Static wiring helpers that assemble the remotes used for storage and message routing.
 */
public class RemoteFactory {
	
	/**
	 * Type identifier for reported failures
	 */
	public final static Reference<?> reportedFailureType = NodeReferences.reference("http://linnk.it/types/reported_failure");
	
	public static TreeResolver createBuffer (final int size) {
		// Each call creates a queue with its own new BufferPolicy.
		return new BufferedQueue(size, new BufferPolicy());
	}
	public static TreeResolver createDefaultBuffer () {
		// Default capacity is 1024.
		return createBuffer(1024);
	}
	
	public static StoppableRemote createRemoteWithConcurrency (final RemoteConfig c, final Concurrency con) {
		// The filtered remote is built first, then wrapped so its calls run through the given
		// Concurrency.
		return createConcurrentRemote(createRemote(c), con);
	}
	
	/**
	 * Builds two nested filters. The outer filter sends dummy messages to a DummyRemote and
	 * everything else inward. The inner filter sends messages that pass AuthorizedMessagePredicate
	 * to the store.
	 */
	public static StoppableRemote createRemote (final RemoteConfig c) {
		// Sink and source share the same RemoteConfig.
		final RemoteSink sink = new RemoteSink(c);
		final RemoteSource source = new RemoteSource(c);
		
		// Messages matching the predicate go to the source, and the rest go to the sink.
		final Remote innerRemote = createFilteredRemote(source, sink, new AuthorizedMessagePredicate());
		
		// Dummy messages are handled first, before the authorization predicate is applied.
		final StoppableRemote outerRemote = createFilteredRemote(innerRemote,	new DummyRemote(), new DummyMessagePredicate());
	
		
		return outerRemote;
	}
	public static StoppableRemote createFilteredRemote (final Remote trueSelector, final Remote falseSelector, final OneUtilsCollections$Predicate<RemoteMessage> filter)
	{
		// Messages for which filter is true go to trueSelector, and all others go to
		// falseSelector.
		return new FilteredRemote (trueSelector, falseSelector, filter);
	}
	public static StoppableRemote createConcurrentRemote (final Remote delegatedRemote, final Concurrency con) {
		return new ConcurrentRemote(delegatedRemote, con);
	}
	public static Remote createLimitedRemote (final int limit, final Remote targetRemote) {
		return new LimitedRemote (limit, targetRemote);
	}
}
