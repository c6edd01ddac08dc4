package sync.commit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.commit.CommitMessage;
import app.commit.CommitRequest;
import app.commit.CommitResponse;
import app.sync.undo.entries.PendingVersion;
import app.sync.undo.entries.ReplayItem;
import app.sync.undo.entries.RevertCallback;
import app.sync.undo.entries.RevertItem;
import nx.sync.grammars.CommitCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Utility methods for the commit framework.
 */
public class CommitUtils
{
	/**
	 * Returns the commit grammar instance for this request.
	 */
	public static final CommitCallback grammarOf(final CommitResponse operation)
	{
		// The grammar is taken from the request that produced the response.
		return operation.getRequest().getRequest();
	}

	/**
	 * Registers a pending version for the request at the commit states of the
	 * syncWorker.
	 *
	 * @return Returns the generated pending version instance.
	 */
	public static final PendingVersion sendRequest(final CommitRequest operation, final SyncWorker syncWorker)
	{
		final PendingVersion pending = new PendingVersion(operation.getData(), operation.getRequest());
		// The pending version is recorded in the undo log before being returned, so a later result
		// can refer to it.
		syncWorker.getCommitStates().getQueue().addPendingApply(pending);
		return pending;
	}

	/**
	 * Registers a revert entry for the request with the specified callback at
	 * the commit states of the syncWorker.
	 */
	public static final void sendRequestWithCallback(final CommitRequest operation, final SyncWorker syncWorker, final RevertCallback callback)
	{
		// Pairs the request's data with the revert callback in the undo log.
		final RevertItem revert = new RevertItem(operation.getData(), callback);
		syncWorker.getCommitStates().getQueue().addPendingRevert(revert);
	}

	/**
	 * Registers the result for a previously registered pending version at the
	 * commit states of the syncWorker.
	 */
	public static final void sendResult(final ChainedVersionData version, final PendingVersion pending, final SyncWorker syncWorker)
	{
		// Links the received version to the pending version recorded earlier.
		final ReplayItem replay = new ReplayItem(pending, version);
		syncWorker.getCommitStates().getQueue().addPendingRedo(replay);
	}

	/**
	 * Maps the version number of the versions to a list.
	 *
	 * @return Returns the number list. The order is preserved.
	 */
	public static final List<Integer> versionNumbers(final List<ChainedVersionData> versions)
	{
		final List<Integer> numbers = new ArrayList<Integer>(versions.size());
		for( final ChainedVersionData version : versions )
		{
			numbers.add(version.getVersionNumber());
		}

		return numbers;
	}

	/**
	 * Removes all operations whose version is contained in the list.
	 */
	public static final <GCommitOperation extends CommitMessage> void removeMatchingOps(final List<GCommitOperation> subjectQueue, final List<ChainedVersionData> versions)
	{
		// The iterator allows removal while walking the list.
		final ListIterator<GCommitOperation> iterator = subjectQueue.listIterator();
		while( iterator.hasNext() )
		{
			final GCommitOperation operation = iterator.next();
			for( final ChainedVersionData version : versions )
			{
				// Identity comparison; an equal but different version object does not match.
				if( operation.getData() == version)
				{
					iterator.remove();
					break;
				}
			}
		}
	}

	/**
	 * Removes all operation keys whose version is contained in the version
	 * list.
	 */
	public static final <GCommitOperation extends CommitMessage> void removeMatchingKeys(
		final Map<GCommitOperation, ?> source,
		final List<ChainedVersionData> versions
	)
	{
		// Keys are collected first, because removing while iterating the entry set would break the
		// iteration.
		final List<GCommitOperation> deleteCandidates = new LinkedList<GCommitOperation>();
		for( final Map.Entry<GCommitOperation, ?> entry : source.entrySet() )
		{
			for( final ChainedVersionData version : versions )
			{
				final GCommitOperation key = entry.getKey();
				// Identity comparison, as in removeMatchingOps.
				if( key.getData() == version)
				{
					deleteCandidates.add(entry.getKey());
				}
			}
		}

		for( final GCommitOperation candidate : deleteCandidates )
		{
			// A key listed twice would fail here on its second removal; this happens only when the
			// version list holds the same object twice.
			assert source.containsKey(candidate);
			source.remove(candidate);
		}
	}
}
