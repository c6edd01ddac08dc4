/*
 * Applies a resolve response, which is a tree of versioned nodes rooted at the requested node. If
 * the release lock already holds the root as resolved, callers get UNCHANGED and nothing is
 * queued. Otherwise the tree is turned into statements, checked against the store and registered
 * in the release lock. Callers then get CHANGED, and the statements and a node update are queued.
 * NewVersionsOperation also uses collectStatements for its child trees.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quavatia.versioned.VersionedNetworks;
import app.pull.PullContext;
import app.pull.PullUtils;
import app.sync.callbacks.StatementDecorator;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

public final class ResolveResponseOperation extends PullOperation<ResolveNodeRequest>
{
	/**
	 * The root is the requested node; its children are the dependencies carried with it.
	 */
	private final TreeNode<VersionedNode> rootNode;

	@Override
	public final void execute(PullContext context)
	{

		final SyncWorker syncWorker = context.getSyncWorker();
		final VersionStore syncNetwork = syncWorker.getSyncNetwork().getNetwork();

		final Addressable nodeId = rootNode.getValue().getNode();

		// An early answer: a node already resolved in the release lock needs neither statements
		// nor a node update.
		if (syncWorker.getReleaseLock().isResolved(nodeId))
		{
			assert NodeReferences.definedQuery().forNode(nodeId).build().evaluate(syncNetwork);

			PullUtils.getFirstCallback(this).thenDo(nodeId, SynchronizationResult.UNCHANGED);
			PullUtils.getCallback(this).thenDo(nodeId, SynchronizationResult.UNCHANGED);
			return;
		}

		// Both checks go through the operation runner, not the release lock, and run only when
		// assertions are enabled.
		assert
				!syncWorker.getOperationRunner().isResolved(nodeId)
				: "Resolve response is triggered for node already defined in network.\n  Node: ["
				+ nodeId + "]";
		assert
				!(rootNode.getValue().getVersion() instanceof UndefinedVersionData);

		// Registration inside collectStatements happens before the callbacks run, so callers see
		// the release lock already updated.
		final List<ModifyingStatement> statements = collectStatements(rootNode, syncWorker, syncNetwork);

		PullUtils.getFirstCallback(this).thenDo(nodeId, SynchronizationResult.CHANGED);
		PullUtils.getCallback(this).thenDo(nodeId, SynchronizationResult.CHANGED);

		// The statements are queued, not executed here; the closing assertion expects the
		// operation runner to report the node as resolved once this method ends.
		PullUtils.queueStatements(statements, context);
		PullUtils.queueNodeUpdate(this, context);

		assert
				syncWorker.getOperationRunner().isResolved(nodeId)
				: "Node is not resolved in network after resolve response processed.\n  Node: ["
				+ nodeId + "]";
	}

	/**
	 * Builds statements for the whole tree and converts them to commit statements. It checks the
	 * tree and those commit statements against the store, and only then registers the tree's
	 * versions in the release lock. It returns the built statements, not their commit form.
	 */
	public static List<ModifyingStatement> collectStatements(TreeNode<VersionedNode> rootNode,
	                                                                SyncWorker syncWorker,
	                                                                VersionStore network)
	{
		final List<ModifyingStatement> statements =
				StatementDecorator.buildStatements(rootNode, network);
		// A raw List; the commit statements are used only for the check below.
		final List commitStatements =
				StatementDecorator.toCommitStatements(statements);

		VersionedNetworks.checkNode(rootNode, network);
		VersionedNetworks.checkStatements(network, commitStatements);

		registerTree(syncWorker, rootNode);
		return statements;
	}

	/**
	 * Walks the tree depth first and records each node's URI in resolvedNodes, so a node met again
	 * is not registered twice; a repeat must carry the same version. A defined version is stored
	 * in the release lock, but a child never replaces the version of a node already resolved
	 * there, while the root always does. An undefined version marks the node unresolved only when
	 * the store has no definition of it.
	 */
	private final static void registerNode(SyncWorker syncWorker,
	                                       TreeNode<VersionedNode> node,
	                                       Map<String, ChainedVersionData> resolvedNodes,
	                                       boolean isChild)
	{
		final Addressable nodeId = node.getValue().getNode();
		final ChainedVersionData forwardVersion = node.getValue().getVersion();

		if (resolvedNodes.containsKey(nodeId.getURI()))
		{
			assert resolvedNodes.get(nodeId.getURI()).equals(forwardVersion);
		} else
		{
			assert
					!resolvedNodes.containsKey(nodeId.getURI());

			if (VersionUtils.isUndefinedReference(NodeReferences.versionReference(forwardVersion)))
			{ // undefined versions
				if (!(NodeReferences.definedQuery().forNode(nodeId).build()
						.evaluate(syncWorker.getSyncNetwork().getNetwork())))
				{ // the undefined node is not defined in the network
					syncWorker.getReleaseLock().markUnresolved(nodeId);
				}
			} else
			{
				// For example, a root with version 7 is stored even if the node is already
				// resolved, while a child with version 7 of an already resolved node leaves the
				// stored version as it was.
				if (!isChild || !syncWorker.getReleaseLock().isResolved(nodeId))
				{ // a child does not overwrite the version of an already resolved node
					syncWorker.getReleaseLock().putVersion(nodeId, forwardVersion);
				}
			}

			// Undefined versions are recorded too, so a repeated undefined node skips the store
			// query.
			resolvedNodes.put(nodeId.getURI(), forwardVersion);
		}

		// An undefined version must not belong to a node that the operation runner reports as
		// resolved.
		assert
				!(node.getValue().getVersion() instanceof UndefinedVersionData)
						||
						!syncWorker.getOperationRunner().isResolved(nodeId);

		// Children are visited even when this node was a repeat, and each of their entries is
		// checked against the map in the same way.
		for (TreeNode<VersionedNode> dependency : node.getChildren())
		{
			ResolveResponseOperation.registerNode(syncWorker, dependency, resolvedNodes, true);
		}
	}

	private final static void registerTree(SyncWorker syncWorker,
	                                       TreeNode<VersionedNode> node)
	{
		// A fresh map is used per tree, so repeats are detected only within one tree.
		ResolveResponseOperation.registerNode(syncWorker, node, new HashMap<String, ChainedVersionData>(), false);
	}

	public ResolveResponseOperation(OperationSequence<ResolveNodeRequest> sequence, TreeNode<VersionedNode> rootNode)
	{
		super(sequence);
		this.rootNode = rootNode;
	}
}
