package app.sync.stores;

import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.domain.DomainResult;
import nx.core.domain.Tree;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.core.statements.v01.GetNodeReferenceStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementAdapters;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Keeps the chain of versions of each node next to a network. Every change run on the store (a core
 * change in its stored form) is run on the network and becomes the new current version of the nodes
 * it changes; every chain starts with the node's initial version.
 */
public class DefaultVersionStore implements VersionStore {

	private final Network network;
	/**
	 * New versions get URIs below this tree's root; random, so versions made by different stores (a
	 * client's and the server's) never share a URI.
	 */
	private final Tree<? extends Addressable> tree;
	/**
	 * The versions of each node after its initial one, oldest first.
	 */
	private final Map<String, List<ChainedVersionData>> chains;
	/**
	 * Every stored version by its own URI; initial versions are never in it, so isAvailable is
	 * false for them.
	 */
	private final Map<String, ChainedVersionData> versions;

	public DefaultVersionStore(final Network network, final Tree<? extends Addressable> tree) {
		this.network = network;
		this.tree = tree;
		this.chains = new HashMap<String, List<ChainedVersionData>>();
		this.versions = new HashMap<String, ChainedVersionData>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized <GPResult, GPNetwork extends Network> GPResult execute(
			final AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		// A core change is run in its stored form, so it gets a version like a stored change does.
		final AbstractNetworkStatement<?, ?> stored = statement instanceof IsModifiying && StatementAdapters.isAdaptable(statement)
				? StatementAdapters.adaptModifying(statement, this) : statement;
		// A statement that changes nothing runs as given, not in its adapted form, and gets no
		// version.
		if (!(stored instanceof ModifyingStatement)) {
			return this.network.execute(statement);
		}
		final ModifyingStatement modifying = (ModifyingStatement) stored;
		// The network is changed first; if that throws, no version is recorded.
		this.network.execute(modifying);

		// The hook gets its new version first; every other node the statement names that is still in
		// the network gets one as well (a plain value under the URI the network gives it), so each of
		// them has a current version afterwards.
		final ChainedVersionData hookVersion = this.addVersion(modifying.getHook(), modifying);
		for (final Object node : modifying.getNodes()) {
			// A non-Addressable node no longer defined in the network gets no version; Addressable
			// nodes always do.
			if (!(node instanceof Addressable) && !NodeReferences.defined().node(node).build().evaluate(this.network)) {
				continue;
			}
			final Addressable addressable = node instanceof Addressable ? (Addressable) node
					: this.network.execute(new GetNodeReferenceStatement<Object>(node));
			// Skips the hook so it does not get a second version.
			if (!addressable.getURI().equals(modifying.getHook().getURI())) {
				this.addVersion(addressable, modifying);
			}
		}
		// The hook's new version is returned whatever GPResult the caller asked for.
		return (GPResult) hookVersion;
	}

	private final ChainedVersionData addVersion(final Addressable node, final ModifyingStatement statement) {
		final List<ChainedVersionData> chain = this.chainOf(node);
		// Never empty, since chainOf starts with the initial version; a node with nothing stored
		// chains onto that.
		final ChainedVersionData previous = chain.get(chain.size() - 1);
		// Numbered one above the previous version (4 after 3), linked back by the previous
		// version's URI, and given the root's URI with a UUID appended directly.
		final ChainedVersionData version = new ChainedVersionData(statement, statement.getUndoStatement(),
				previous.getVersionNumber() + 1, NodeReferences.referenceTo(previous), this.tree.getRoot().getURI()
						+ UUID.randomUUID());
		this.storeVersion(node, version);
		return version;
	}

	/**
	 * The node's initial version followed by its stored versions (a copy).
	 */
	private final List<ChainedVersionData> chainOf(final Addressable node) {
		// A new list each call, so callers may change it without touching the stored chain.
		final List<ChainedVersionData> chain = new ArrayList<ChainedVersionData>();
		chain.add(VersionFactory.initialVersion(node));
		if (this.chains.containsKey(node.getURI())) {
			chain.addAll(this.chains.get(node.getURI()));
		}
		return chain;
	}

	/**
	 * Oldest first, from the version with the URI of treeRef to the one with the URI of versionRef,
	 * both included; a reference to the current version marker stands for the newest version and an
	 * undefined version for the initial one, as in VersionConflictChecker. Empty when treeRef is not
	 * in the chain.
	 */
	@Override
	public synchronized List<ChainedVersionData> listVersions(final Addressable node, final Reference<?> treeRef,
			final Reference<?> versionRef) {
		final List<ChainedVersionData> chain = this.chainOf(node);
		// An undefined treeRef starts the range at the initial version.
		final String fromUri = VersionUtils.isUndefinedReference(treeRef) ? chain.get(0).getURI() : treeRef.getURI();
		int from = -1;
		// A versionRef found nowhere in the chain, such as the current version marker, leaves the
		// newest version as the end.
		int to = chain.size() - 1;
		for (int i = 0; i < chain.size(); i++) {
			if (chain.get(i).getURI().equals(fromUri)) {
				from = i;
			}
			if (chain.get(i).getURI().equals(versionRef.getURI())) {
				to = i;
			}
		}
		// A start after the end also gives an empty list.
		if (from < 0 || from > to) {
			return new ArrayList<ChainedVersionData>(0);
		}
		return new ArrayList<ChainedVersionData>(chain.subList(from, to + 1));
	}

	@Override
	public List<ChainedVersionData> listVersionsBetween(final Addressable node, final ChainedVersionData from,
			final ChainedVersionData to) {
		return this.listVersions(node, NodeReferences.referenceTo(from), NodeReferences.referenceTo(to));
	}

	@Override
	public synchronized ChainedVersionData getCurrentVersion(final Addressable node) {
		// Only stored versions count: a node with just its initial version gives null here, unlike
		// chainOf.
		final List<ChainedVersionData> chain = this.chains.get(node.getURI());
		if (chain == null) {
			return null;
		}
		return chain.get(chain.size() - 1);
	}

	@Override
	public synchronized boolean hasVersion(final Addressable node) {
		return this.chains.containsKey(node.getURI());
	}

	@Override
	public synchronized boolean isAvailable(final DomainResult<?> ref) {
		return ref instanceof Addressable && this.versions.containsKey(((Addressable) ref).getURI());
	}

	@Override
	public synchronized void storeVersion(final Addressable node, final ChainedVersion v) {
		// No check for duplicates or number order; the version is appended as given and must be a
		// ChainedVersionData.
		if (!this.chains.containsKey(node.getURI())) {
			this.chains.put(node.getURI(), new ArrayList<ChainedVersionData>());
		}
		this.chains.get(node.getURI()).add((ChainedVersionData) v);
		this.versions.put(v.getURI(), (ChainedVersionData) v);
	}

	/**
	 * The initial version stays; a node without any other version has none stored.
	 */
	@Override
	public synchronized void removeVersion(final Addressable node, final ChainedVersion v) {
		final List<ChainedVersionData> chain = this.chains.get(node.getURI());
		if (chain == null) {
			return;
		}
		// Removes every entry with that URI, not just the first.
		for (final Iterator<ChainedVersionData> i = chain.iterator(); i.hasNext();) {
			if (i.next().getURI().equals(v.getURI())) {
				i.remove();
				this.versions.remove(v.getURI());
			}
		}
		// Dropping the empty chain makes hasVersion false and getCurrentVersion null again.
		if (chain.isEmpty()) {
			this.chains.remove(node.getURI());
		}
	}

}
