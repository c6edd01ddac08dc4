package nx.sync.internal.syncworker.pull.operations;

/**
 * Resolves a node the client does not hold yet.
 */
public class ResolveNodeRequest extends NodeOperation
{
	@Override
	public OperationSequence<?> createSequence()
	{
		// The new sequence starts with this request.
		return new ResolveNodeOperation(this);
	}

	public ResolveNodeRequest(SynchronizeNodeRequest request)
	{
		super(request);
	}
}
