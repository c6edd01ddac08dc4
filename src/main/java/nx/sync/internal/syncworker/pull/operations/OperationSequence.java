/*
 * Groups the operations of one node's pull, starting from the operation it was built with;
 * subclasses decide what execute does for the whole group.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.pull.PullContext;
import nx.core.nodes.v01.Reference;

public abstract class OperationSequence<GOperation extends NodeOperation>
{
	/**
	 * Never empty, because the constructor adds the initial operation; getReference relies on
	 * that.
	 */
	private final List<GOperation> operations = new LinkedList<>();

	public abstract void execute(PullContext context);

	public Reference<?> getReference()
	{
		return operations.get(0).getRequest().getReference();
	}

	public List<GOperation> getOperations()
	{
		// A read-only view of the live list, so later additions show through it.
		return Collections.unmodifiableList(operations);
	}

	public void addOperation(NodeOperation operation)
	{
		// The cast is unchecked, so callers must add only operations of the sequence's own type.
		operations.add((GOperation) operation);
	}

	public OperationSequence(GOperation initialOperation)
	{
		operations.add(initialOperation);
	}
}
