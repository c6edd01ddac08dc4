package nx.sync.internal.syncworker.pull.operations;

/**
 * The pull operation chosen for one synchronization request; operations on the same node are
 * grouped into one sequence.
 */
public abstract class NodeOperation
{
	private final SynchronizeNodeRequest request;

	public SynchronizeNodeRequest getRequest()
	{
		return request;
	}

	/**
	 * Starts a new sequence that holds this operation as its first one.
	 */
	public abstract OperationSequence<?> createSequence();

	/**
	 * The request is fixed for the lifetime of the operation. Each createSequence call in the
	 * subclasses returns a new sequence.
	 */
	public NodeOperation(SynchronizeNodeRequest request)
	{
		this.request = request;
	}
}
