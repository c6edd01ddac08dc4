/*
 * Caches, per node URI, the last version received from the server, using one shared placeholder
 * entry for nodes known to be unresolved. It also tracks which URIs have a resolve open and,
 * through its own CommitCounter, how many commits are pending. Callers must pair beginResolve with
 * endResolve for the same URI, and isBlocked combines both kinds of pending work.
 */
package sync.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import app.sync.versions.VersionUtils;

public final class NodeVersionCache {

	/** Contains the actual version cache of received versions from the server. */
	private final HashMap<String, ChainedVersionData> versionCache = new HashMap<String, ChainedVersionData>();

	/** Marks nodes which are known to be unresolved. */
	private static final ChainedVersionData	UNDEFINED_VERSION	= new UndefinedVersionData(NodeReferences.reference("http://localhost/dummyNode"));

	/**
	 * A list, so contains and remove scan it; beginResolve asserts that a URI is not added twice.
	 */
	private final List<String> resolvingUris = new ArrayList<String>();

	private final CommitCounter commitCounter = new CommitCounter();

	public NodeVersionCache() {
		super();
	}

	public CommitCounter getCommitCounter() {
		return this.commitCounter;
	}

	public final ChainedVersionData getVersion(String uri) {
		return versionCache.get(uri);
	}

	/**
	 * True only for a cached entry that is not equal to the placeholder, so a node never seen also
	 * counts as unresolved.
	 */
	public final boolean isResolved(final Addressable target) {
		return this.hasVersion(target) && !this.getVersion(target.getURI()).equals(UNDEFINED_VERSION);
	}

	/**
	 * Only a missing entry counts as absent; the placeholder stored by markUnresolved counts as a
	 * version here.
	 */
	public final boolean hasVersion(final Addressable target) {
		return this.versionCache.get(target.getURI()) != null;
	}

	/**
	 * Afterwards hasVersion is true while isResolved stays false for this node.
	 */
	public final void markUnresolved(final Addressable target) {
		assert !this.isResolved(target) : "A resolved node should not be reset to be unresolved.\n  Node: ["
				+ target + "]\n";
		this.versionCache.put(target.getURI(), UNDEFINED_VERSION);
	}

	public final void putVersion(
			final Addressable source,
			final ChainedVersionData version) {
		// Only defined versions are stored, and the version number must never decrease.
		assert !(version instanceof UndefinedVersionData);
		assert !VersionUtils.isUndefinedReference(NodeReferences.referenceOf(version)) : "Lastest version received from server should never be set to undefined version.\n  Node: [" + source + "]";
		// With assertions enabled, equal numbers pass; e.g. cached 4 accepts a new 4 or 5 but
		// rejects 3.
		assert !this.hasVersion(source) || this.getVersion(source.getURI()).getVersionNumber() <= version.getVersionNumber()
				: "Client attempts to reduce version number of last synchronized version.\n  Node has been received: [" + this.hasVersion(source) + "]\n" +
					 "  Version number in cache: [" + this.getVersion(source.getURI()).getVersionNumber() + "]\n" +
					 "  Version number to be set: [" + version.getVersionNumber() + "]\n" +
					 "  For node: [" + source + "]\n" +
					 "  Version to be injected: [" + version + "]\n" +
					 "  Local received version: [" + this.getVersion(source.getURI()) + "]";

		versionCache.put(source.getURI(), version);
	}

	/**
	 * Drops the cached version of the node, so the next version put for it replaces it unchecked.
	 */
	public final void invalidate(final Reference<?> source) {
		this.versionCache.remove(source.getURI());
	}

	public final boolean isBlocked(final Reference<?> source) {
		// Either condition is enough: e.g. a commit count of 2 with no open resolve still blocks
		// the node.
		final String uri = source.getURI();
		final boolean isBlockedByResolve = this.resolvingUris.contains(uri);
		final boolean isBlockedByCommits = this.commitCounter.getCommitCount(uri) > 0;
		return isBlockedByResolve || isBlockedByCommits;
	}

	public final boolean isResolving(final Reference<?> source) {
		return this.resolvingUris.contains(source.getURI());
	}

	public final void endResolve(final Reference<?> source) {
		assert this.resolvingUris.contains(source.getURI());

		// Removes the first matching URI string, which is the only one as long as beginResolve's
		// assertion holds.
		this.resolvingUris.remove(source.getURI());
	}

	public final void beginResolve(final Reference<?> source) {
		assert !this.resolvingUris.contains(source.getURI());

		this.resolvingUris.add(source.getURI());
	}
}
