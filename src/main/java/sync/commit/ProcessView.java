package sync.commit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.commit.CommitRequest;
import app.commit.CommitResponse;
import nx.sync.internal.syncworker.ProcessState;

/**
 * A read-only view on the process state information.
 */
public class ProcessView implements ProcessState
{
	private final OperationTracker tracker;

	public ProcessView(final OperationTracker tracker)
	{
		this.tracker = tracker;
	}

	/* Returns all operations which have a received response. */
	public List<CommitResponse> getReadyResponses()
	{
		// Copied into a modifiable list so the tracker's view is never changed while filtering.
		final List<CommitResponse> responses = this.tracker.getResponses();
		final List<CommitResponse> nonFilteredResponses = new LinkedList<CommitResponse>();
		nonFilteredResponses.addAll(responses);

		return this.filterReady(nonFilteredResponses);
	}
    
	/* Checks of the state has ready responses. */
	public final boolean hasResponses()
	{
		return this.getReadyResponses().size() > 0;
	}

	/* Checks if the syncWorker has unsent operations. */
	public final boolean hasSendable() { return this.getUnsentOps().size() > 0; }

	/**
	 * Returns the operations which have not been sent, yet.
	 *
	 * @return List containing elements of the operations.
	 */
	public final List<CommitRequest> getUnsentOps()
	{
		final List<CommitRequest> queued = this.tracker.getQueued();
		final List<CommitRequest> inFlight = this.tracker.getInFlight();

		final List<CommitRequest> list = new ArrayList<CommitRequest>(queued.size());
		list.addAll(queued);
		// Removal uses equals, unlike the identity match on data used elsewhere.
		list.removeAll(inFlight);

		// Unsent requests must form a contiguous run in queue order.
		assert filterQueued(list).equals(list);
		return list;
	}

	// Keeps the candidates in queue order, stopping at the first queued operation without candidate after a match.
	private final List<CommitResponse> filterReady(final List<CommitResponse> candidates)
	{
		// Walks the queue in order, so results are ordered by queue position, not by arrival.
		final List<CommitRequest> queued = this.tracker.getQueued();
		final List<CommitResponse> result = new ArrayList<CommitResponse>(candidates.size());

		boolean foundInList = false;
		for( final CommitRequest inQueued : queued )
		{
			boolean found = false;
			for( final CommitResponse response : candidates )
			{
				// Responses are matched to requests by identity of their data.
				if( response.getRequest().getData() == inQueued.getData() )
				{
					result.add(response);

					found = true;
					foundInList = true;
					break;
				}
			}

			// Leading queue entries without a response are skipped; the first gap after a match
			// ends the run. With responses for queued items 2 and 3 of [1, 2, 3, 4], the result is
			// [2, 3]; with responses for 2 and 4, only [2].
			if( !foundInList || found )
			{
				continue;
			}

			break;
		}

		return result;
	}

	// Keeps the candidates in queue order, stopping at the first queued operation without candidate after a match.
	private final List<CommitRequest> filterQueued(final List<CommitRequest> candidates)
	{
		// Same run rule as filterReady, applied to requests.
		final List<CommitRequest> queued = this.tracker.getQueued();
		final List<CommitRequest> result = new ArrayList<CommitRequest>(candidates.size());

		boolean foundInList = false;
		for( final CommitRequest inQueued : queued )
		{
			boolean found = false;
			for( final CommitRequest candidate : candidates )
			{
				if( candidate.getData() == inQueued.getData() )
				{
					result.add(candidate);

					found = true;
					foundInList = true;
					break;
				}
			}

			if( !foundInList || found )
			{
				continue;
			}

			break;
		}

		return result;
	}

	/**
	 * Finds all unacknowledged operations. These are all sent operations for
	 * which no response has been registered yet.
	 *
	 * @return List containing elements of the operations.
	 */
	public final List<CommitRequest> getUnacknowledged()
	{
		final List<CommitRequest> inFlight = this.tracker.getInFlight();
		final List<CommitResponse> responses = this.tracker.getResponses();

		// A copy, so removing acknowledged requests leaves the tracker unchanged.
		final List<CommitRequest> list = new LinkedList<CommitRequest>();
		list.addAll(inFlight);

		for( final CommitResponse response : responses )
		{
			// Removes at most one occurrence per response, matched by equals.
			list.remove(response.getRequest());
		}

		return list;
	}

	/** Indicates if there are unacknowledged changes remaining. */
	public final boolean hasPending()
	{
		return this.getUnacknowledged().size() > 0;
	}
}
