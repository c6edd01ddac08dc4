package quavatia.wiring;

import app.tree.BufferPolicy;
import app.tree.BufferedQueue;
import quavatia.remote.RemoteConfig;
import quavatia.dispatch.ConcurrentRemote;
import quavatia.dispatch.DummyRemote;
import quavatia.dispatch.FilteredRemote;
import quavatia.dispatch.LimitedRemote;
import quavatia.connections.RemoteSink;
import quavatia.connections.RemoteSource;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.sync.TreeResolver;

import one.utils.OneUtilsCollections;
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
	
	public static RemoteConnection createRemoteWithConcurrency (final RemoteConfig c, final Concurrency concurrency) {
		// The filtered remote is built first, then wrapped so its calls run through the given
		// Concurrency.
		return createConcurrentRemote(createRemote(c), concurrency);
	}
	
	/**
	 * Builds two nested filters. The outer filter sends dummy messages to a DummyRemote and
	 * everything else inward. The inner filter sends messages that pass CommitMessagePredicate
	 * (commits) to the sink and the rest to the source.
	 */
	public static RemoteConnection createRemote (final RemoteConfig c) {
		// Sink and source share the same RemoteConfig.
		final RemoteSink sink = new RemoteSink(c);
		final RemoteSource source = new RemoteSource(c);
		
		// Messages matching the predicate (commits) go to the sink, and the rest go to the source.
		final RemoteEndpoint innerRemote = createFilteredRemote(source, sink, new CommitMessagePredicate());
		
		// Dummy messages are handled first, before the authorization predicate is applied.
		return createFilteredRemote(innerRemote,	new DummyRemote(), new DummyMessagePredicate());
	}
	public static RemoteConnection createFilteredRemote (final RemoteEndpoint first, final RemoteEndpoint second, final OneUtilsCollections.Predicate<RemoteMessage> filter)
	{
		// Messages for which filter is true go to second, and all others go to first.
		return new FilteredRemote (first, second, filter);
	}
	public static RemoteConnection createConcurrentRemote (final RemoteEndpoint delegatedRemote, final Concurrency concurrency) {
		return new ConcurrentRemote(delegatedRemote, concurrency);
	}
	public static RemoteConnection createLimitedRemote (final int limit, final RemoteEndpoint targetRemote) {
		return new LimitedRemote (limit, targetRemote);
	}
}
