/*
 * Base for a step that ends a node's pull. It keeps the sequence it belongs to, and subclasses
 * reach the node reference through getSequence().getReference().
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;

public abstract class PullOperation<GPullOperation extends NodeOperation>
{
	private final OperationSequence<GPullOperation> sequence;

	public abstract void execute(PullContext context);

	public OperationSequence<GPullOperation> getSequence()
	{
		return sequence;
	}

	public PullOperation(OperationSequence<GPullOperation> sequence)
	{
		this.sequence = sequence;
	}
}
