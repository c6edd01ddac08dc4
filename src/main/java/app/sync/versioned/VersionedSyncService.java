package app.sync.versioned;

import quavatia.remote.CountCallback;
import quavatia.remote.CommitListener;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;
import quavatia.versioned.VersionedNetworks;

import common.base.ListViews;

import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.core.NodeIndex;
import nx.core.NodeReferences;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying.Modification;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.TreeResolver;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * a VersionedSyncService handles remote operations such as commit, apply, ...
 */
public class VersionedSyncService implements RemoteConfig {

	private final VersionStore network;
	private final TreeResolver synchronizer;
	private final VersionCommitter committer;

	public VersionedSyncService(final VersionStore network, final TreeResolver synchronizer) {
		this.network = network;
		this.synchronizer = synchronizer;
		this.committer = new VersionCommitter(network);
	}

	/**
	 * Apply a chain of statements.
	 * 
	 * @param versionsToApply
	 * @param callback
	 */
	@Override
	public void validate(final List<ValidationStep> versionsToApply, final ValidationResultListener callback) {
		new ChainedStatementApplier(versionsToApply, callback, this.network).applyAll();
	}

	/**
	 * commit a version from client to server
	 * 
	 * @param clientVersion
	 * @param serverVersion
	 * @param callback
	 */
	@Override
	public void commit(final ChainedVersionData clientVersion, final RelativeVersionData serverVersion,
			final CommitListener callback) {

		if (!this.committer.commitVersion(clientVersion, serverVersion, callback)) {
			return;
		}

		// process the statement on the network, which yields the new version
		final ChainedVersionData lastVersionOnServer = (ChainedVersionData) this.network.execute(clientVersion.getDoStatement());

		// A null result after a successful check gets reported as invalid, so the client always
		// receives one callback.
		if (lastVersionOnServer == null) {
			// if the version isn't there - some things went seriously wrong
			final ValidationMessage validationMsg = ValidationMessages
					.error("Processing statement on server network returns <null>");
			callback.onInvalid(clientVersion, validationMsg);
		} else {
			callback.onCommitted(NodeReferences.referenceTo(lastVersionOnServer), lastVersionOnServer.getVersionNumber(), lastVersionOnServer.getPreviousVersion());
		}
	}

	/**
	 * provide information on what may have happened if someone changes the
	 * reference-version of a node.<br/>
	 * Might be backwards or forwards synch
	 * 
	 * 
	 * @param nodeToValidate
	 * @param referenceVersion
	 * @param callback
	 */
	@Override
	public void fetchVersions(final Addressable nodeToValidate,
			final Reference<ChainedVersionData> referenceVersion,
			final VersionListener callback) {
		final ChainedVersionData currentVersion = this.network.getCurrentVersion(nodeToValidate);

		// without a stored version we fall back to the current version of the node
		ChainedVersionData newerVersion;
		if (currentVersion == null) {
			newerVersion = VersionFactory.currentVersion(NodeReferences.referenceTo(nodeToValidate));
		} else {
			newerVersion = currentVersion;
		}

		// an undefined version falls back to the current version of the node as well
		if (VersionUtils.isUndefinedReference(NodeReferences.referenceTo(newerVersion))) {
			newerVersion = VersionFactory.currentVersion(NodeReferences.referenceTo(nodeToValidate));
		}

		assert newerVersion != null : "No latest version could be obtained for node [" + nodeToValidate + "]";

		// Versions are matched by URI; an equal URI means the client is up to date and no list is
		// sent.
		if (!referenceVersion.getURI().equals(newerVersion.getURI())) {
			// send all versions from the reference version on
			final List<ChainedVersionData> versions = network.listVersions(
					nodeToValidate, referenceVersion, NodeReferences.referenceTo(newerVersion));
			final List<ChainedVersionData> modifications = ListViews.toList(versions);

			// drop the first entry, which is the given reference version
			modifications.remove(0);
			callback.onVersions(modifications,
					collectModifiedNodes(modifications));
		} else {
			callback.onUpToDate();
		}
	}

	/**
	 * collect the trees of all nodes appended or inserted by the given versions
	 * 
	 * @param versions
	 * @return
	 */
	private final List<TreeNode<VersionedNode>> collectModifiedNodes(
			final List<ChainedVersionData> versions) {
		final List<TreeNode<VersionedNode>> newestVersions = new ArrayList<TreeNode<VersionedNode>>(
				versions.size());

		for (final ChainedVersion version : versions) {
			if ((version.getDoStatement().getModification() == Modification.APPEND)
					|| (version.getDoStatement().getModification() == Modification.INSERT)) {
				// we have to declare the appended node to be added as "newly loaded" on remote
				for (final Object modifiedNode : version.getDoStatement().getNodes()) {
					if (modifiedNode instanceof Addressable) {
						// A node without a stored version is at its initial version, which changes nothing.
						final ChainedVersionData nodeVersion = this.network.getCurrentVersion((Addressable) modifiedNode);
						final Modification nodeModification = nodeVersion == null ? Modification.NONE
								: nodeVersion.getDoStatement().getModification();

						if ((nodeModification != Modification.NONE)
								&& (nodeModification != Modification.PUT)
								&& (nodeModification != Modification.REMOVE)
								&& (nodeModification != Modification.REMOVEFROMNETWORK)) {
							final Tree<Addressable> tree = this.synchronizer.resolveTree(
									(Addressable) modifiedNode, this.network);

							final TreeNode<VersionedNode> versionedTree = VersionedNetworks.buildTree(
									tree, this.network);

							newestVersions.add(versionedTree);
						}
					}
				}
			}
		}
		return newestVersions;
	}

	/**
	 * resolve the latest version of a given node
	 */
	@Override
	public <GPType extends Addressable> void resolve(final Reference<GPType> node,
			final ResolveCallback<Addressable> callback) {
		// A node that does not exist is sent back as a bare reference, not a failure, so the
		// client can go on.
		if (!NodeReferences.existsQuery().ofNode(node).build().evaluate(this.network)) {
			// do not resolve non-existing nodes
			callback.onReference(node);
			return;
		}

		final ChainedVersion latestVersion = this.network.getCurrentVersion(node);
		if (latestVersion == null) {
			callback.onFailure(new Exception("No version was defined for defined node [" +
					node + "]"));
			return;
		} else if (latestVersion.getURI().equals(VersionUtils.undefinedVersionFor(node).getURI())) {
			callback.onReference(node);
			return;
		}

		// The resolver detaches everything below the node, so the client receives just that node
		// with references to its children.
		final Tree<Addressable> loadedTree = synchronizer.resolveTree(
				NodeIndex.of(NodeReferences.loadQuery().forReference(node).loadFrom(network)).findByUri(node.getURI()),
				this.network);

		// create the versioned tree using the versioned trees from the root
		// we're interested in
		final TreeNode<VersionedNode> versionedTree = VersionedNetworks.buildTree(loadedTree, this.network);

		callback.onResolved(versionedTree);
	}

	@Override
	public void countVersions(final Addressable node, final int keepVersionCount, final CountCallback callback) {
		assert node != null;
		// A keep count of zero clears every version, and a count at or above the total clears
		// none and reports 0.
		assert keepVersionCount > -1;

		// load all versions
		final List<ChainedVersionData> versions = ListViews.toList(this.network.listVersionsBetween(node,
				VersionFactory.initialVersion(node), VersionFactory.currentVersion(node)));

		if (versions.size() <= keepVersionCount) {
			// nothing to clear - nothing can be done here
			callback.onSuccess(0);
			return;
		}

		// number of elements to be cleared
		final int numberRevertedVersions = versions.size() - keepVersionCount;

		// clear all versions that don't belong to the count we have to keep
		for (int i = 0; i <= numberRevertedVersions - 1; i++) {
			this.network.removeVersion(node, versions.get(i));
		}

		// tell the callback how many versions we cleared
		callback.onSuccess(numberRevertedVersions);
	}

}
