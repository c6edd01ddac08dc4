/*
 * Applies versions received from the server for one node to the local VersionStore and reports the
 * result. Each version is validated, executed, recorded in the release lock and queued, and newer
 * child trees are applied alongside it; the first invalid version stops the run. A removal that
 * fails validation leads to synchronizing the node's children first, through a ChildVersionsLatch
 * and LatchCallbacks. After that the node itself is requested again, and ChildLoadCallback passes
 * the outcome back to this operation's callbacks.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.List;

import sync.cache.NodeVersionCache;
import sync.commit.CommitUtils;
import app.pull.PullContext;
import app.pull.PullUtils;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying.Modification;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import one.async.joiner.CallbackLatch;

public class NewVersionsOperation
		extends PullOperation<NewVersionRequest>
{
	/**
	 * Versions in the order they are applied; a failure report lists all their numbers, not only
	 * the failing one.
	 */
	private final List<ChainedVersionData> versions;

	/**
	 * Trees of child nodes carried with the versions; each tree is considered for application once
	 * per version in the loop.
	 */
	private final List<TreeNode<VersionedNode>> childTrees;

	@Override
	public final void execute(PullContext context)
	{
		final VersionStore network = context.getSyncWorker().getSyncNetwork().getNetwork();

		for (ChainedVersionData data : versions)
		{
			// Validation runs against the store as already changed by the earlier versions of this
			// same list.
			ValidationMessage failure = data.getDoStatement().validate(network);
			if (ValidationMessages.isError(failure))
			{
				if (data.getDoStatement().getModification() == Modification.REMOVE)
				{
					failWithServerError(context, failure.describe(data.getDoStatement()));
				} else
				{
					failWithInvalidVersion(context, data, failure);
				}
				// Returning here leaves earlier versions of the list executed and queued. Only
				// this version and later ones are skipped, and no CHANGED result is sent.
				return;
			}

			assert !VersionUtils.isUndefinedReference(NodeReferences.versionReference(data)) : "New version should never be undefined version.";

			// Runs the version's statement on the local network; the version it makes there is queued
			// below.
			final ChainedVersionData localVersion = (ChainedVersionData) network.execute(data.getDoStatement());

			// The received version, not the local one, is stored under its hook.
			context.getSyncWorker().getReleaseLock().putVersion(data.getHook(), data);

			// buildChildNode filters out children that are already resolved or resolving, and
			// those whose received version is not newer than the local one.
			for (TreeNode<VersionedNode> newChild : childTrees)
			{
				final TreeNode<VersionedNode> optimizedChild = buildChildNode(context,
						newChild);

				if (optimizedChild != null)
				{
					applyNode(context, optimizedChild, network);
				}
			}

			// The local version is queued once per received version, after that version's child
			// trees have been handled.
			PullUtils.queueVersionData(localVersion, context);
		}

		// Reached only when every version passed validation; CHANGED is reported even if no child
		// tree was applied.
		PullUtils.getFirstCallback(this).thenDo(getSequence().getReference(), SynchronizationResult.CHANGED);
		PullUtils.getCallback(this).thenDo(getSequence().getReference(), SynchronizationResult.CHANGED);

		PullUtils.queueNodeUpdate(this, context);
	}

	/**
	 * Returns a copy of newChild to apply, or null to skip it. It returns null when the release
	 * lock marks the node resolved or resolving, or when the received version number is not above
	 * the local one. For example, a local version of 5 and a received version of 5 give null,
	 * while a received version of 6 gives a copy.
	 */
	private TreeNode<VersionedNode> buildChildNode(PullContext context,
	                                               TreeNode<VersionedNode> newChild)
	{
		final VersionStore network = context.getSyncWorker().getSyncNetwork().getNetwork();

		Reference reference = NodeReferences.reference(newChild.getValue().getNode());

		if (isResolving(context, reference))
		{
			return null;
		}

		final int childCurrentVersionNumber = network.getCurrentVersion(reference).getVersionNumber();
		final int childForwardVersionNumber = newChild.getValue().getVersion().getVersionNumber();

		if (childForwardVersionNumber <= childCurrentVersionNumber)
		{ // the child node is up to date, no need to apply it
			return null;
		}

		// the child version is newer, copy the subtree
		ValueNode<VersionedNode> newTree = new ValueNode<>(newChild.getValue());
		// The copy is shallow: the grandchildren are the same TreeNode objects, attached to a new
		// root that holds the same value.
		for (TreeNode<VersionedNode> aChildNode : newChild.getChildren())
		{
			newTree.addChild(aChildNode);
		}
		return newTree;
	}

	private void applyNode(PullContext context, TreeNode<VersionedNode> newTree,
	                       VersionStore network)
	{
		// Registers the subtree's versions in the release lock through collectStatements; only
		// that call's side effects are used here.
		ResolveResponseOperation.collectStatements(newTree, context.getSyncWorker(), network);
	}

	/**
	 * Both states count, so a node that is resolved or still being resolved is not applied from a
	 * child tree.
	 */
	private final boolean isResolving(PullContext context, Reference<?> node)
	{
		final NodeVersionCache cache = context.getSyncWorker().getReleaseLock();
		return cache.isResolved(node) || cache.isResolving(node);
	}

	public NewVersionsOperation(OperationSequence<NewVersionRequest> sequence, List<ChainedVersionData> versions,
	                            List<TreeNode<VersionedNode>> childTrees)
	{
		super(sequence);
		this.versions = versions;
		this.childTrees = childTrees;
	}

	/**
	 * Reports a version the local store rejected, with its number, the validation text and all
	 * version numbers in the batch. It then queues the node for deletion and for update.
	 */
	private final void failWithInvalidVersion(PullContext context,
	                                          ChainedVersionData data,
	                                          ValidationMessage error)
	{
		final Exception cause =
				new Exception("Received invalid new version from server with number [" + data.getVersionNumber() + "].\n"
						+ "  Error while applying to local network [" + error.describe(data.getDoStatement()) + "]\n"
						+ "  Versions to be applied: [" + CommitUtils.versionNumbers(versions) + "]");

		PullUtils.getFirstCallback(this).onFailure(cause);
		PullUtils.getCallback(this).onFailure(cause);

		PullUtils.queueNodeDelete(this, context);
		PullUtils.queueNodeUpdate(this, context);
	}

	/**
	 * Handles a removal that failed validation. If the store holds no children, the failure is
	 * reported at once and no node update or delete is queued. With n children, a latch of size n
	 * is made and each child is synchronized, after which requestChildren re-requests this node.
	 */
	private final void failWithServerError(PullContext context, String failureMessage)
	{
		final VersionStore network = context.getSyncWorker().getSyncNetwork().getNetwork();

		// Children are read from the local store by the node's reference, as it stands after any
		// earlier versions of the batch ran.
		final List<String> children = NodeReferences.childrenQuery()
				.of(getSequence().getReference()).evaluate(network);

		if (children.size() == 0)
		{
			final Exception cause = new Exception("Received invalid version from server."
					+ "\n  Failure message: [" + failureMessage + "]");

			PullUtils.getFirstCallback(this).onFailure(cause);
			PullUtils.getCallback(this).onFailure(cause);
		} else
		{
			final ChildVersionsLatch latch = new ChildVersionsLatch(this, children.size(), context);

			for (String child : children)
			{
				requestChildNode(child, context, latch);
			}
		}
	}

	/**
	 * Each child gets its own LatchCallback on the shared latch, so the latch receives one report
	 * per child.
	 */
	private final void requestChildNode(String reference, PullContext context, CallbackLatch latch)
	{
		context.getSyncWorker().enqueuePullRequest(new SynchronizeNodeRequest(NodeReferences.reference(reference),
				new LatchCallback(this, latch)));
	}

	/**
	 * Called by ChildVersionsLatch on completion. The new request goes through the normal pull
	 * queue, and its outcome reaches this operation's callbacks through ChildLoadCallback.
	 */
	final void requestChildren(PullContext context)
	{
		context.getSyncWorker().enqueuePullRequest(new SynchronizeNodeRequest(getSequence().getReference(),
				new ChildLoadCallback(this, context)));
	}
}
