package sync.commit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.commit.CommitRequest;
import app.commit.CommitResponse;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Tracks the commit operations in the synchronizing process.
 */
public class OperationTracker
{
	/**
	 * Queued holds every registered request; inFlight is always a subset of it, and unsent
	 * requests are queued minus inFlight.
	 */
	private final List<CommitRequest> queued = new LinkedList<CommitRequest>();

	private final List<CommitRequest> inFlight = new LinkedList<CommitRequest>();

	private final List<CommitResponse> responses = new LinkedList<CommitResponse>();

	private final Map<CommitRequest, Throwable> failures = new HashMap<CommitRequest, Throwable>();

	public OperationTracker()
	{
	}

	/**
	 * Removes the operation's version from all internal structs, as if it never
	 * existed.
	 */
	public final void discard(final CommitResponse operation)
	{
		// Matching compares data by identity, so only this exact version object is removed.
		final List<ChainedVersionData> versions = new ArrayList<ChainedVersionData>(1);
		versions.add(operation.getData());

		CommitUtils.removeMatchingOps(this.queued, versions);
		CommitUtils.removeMatchingOps(this.responses, versions);
		CommitUtils.removeMatchingOps(this.inFlight, versions);
		// Failures are keyed by request, so removing them also needs a match by data.
		CommitUtils.removeMatchingKeys(this.failures, versions);
	}

	/**
	 * Registers a fired-off operation.
	 */
	public final void enqueue(final CommitRequest operation)
	{
		assert !this.queued.contains(operation);

		// A new request may not be queued while requests are in flight.
		assert this.inFlight.size() == 0 : "When there are pending sent requests, no new requests to be sent shall be defined.";

		this.queued.add(operation);
	}

	/**
	 * Registers a received response.
	 */
	public final void recordResponse(final CommitResponse response)
	{
		assert !this.responses.contains(response);
		this.responses.add(response);
	}

	/**
	 * Registers a failed request.
	 */
	public final void recordFailure(final CommitRequest operation, final Throwable cause)
	{
		// A second failure for the same request replaces the first cause.
		this.failures.put(operation, cause);
	}

	/**
	 * Mark these operations as sent.
	 */
	public final void markInFlight(final List<CommitRequest> operations)
	{
		// Requests are appended without a duplicate check; callers pass only requests that are not
		// yet sent.
		this.inFlight.addAll(operations);
	}

	/* Returns all operation in the queued state. */
	public List<CommitRequest> getQueued() { return Collections.unmodifiableList(this.queued); }

	/* Returns all requests which have been sent. */
	public List<CommitRequest> getInFlight() { return Collections.unmodifiableList(this.inFlight); }

	/* Returns all received responses. */
	public List<CommitResponse> getResponses() { return Collections.unmodifiableList(this.responses); }
}
