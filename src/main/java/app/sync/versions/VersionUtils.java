/*
 * Static helpers for building version data: a compact copy of a version, an internal tree rooted
 * in the default network, undefined versions, and a check for the undefined reference.
 */
package app.sync.versions;

import common.base.Checks;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.Nodes;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.CurrentVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.LightVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

public class VersionUtils {

	/**
	 * Lists six version data classes, including the base type ChainedVersionData.
	 */
	public static final Class<?>[] versionTypes = new Class<?>[] { RelativeVersionData.class, CurrentVersionData.class,
			InitialVersionData.class, ChainedVersionData.class, UndefinedVersionData.class, LightVersionData.class };

	/**
	 * Fails through Checks when the version is null or defines no hook.
	 */
	public static ChainedVersionData toLightVersion(final ChainedVersionData version) {
		Checks.notNull(version);
		// The light version keeps only a reference to the hook, the version number, the previous
		// version and the URI.
		Checks.isTrue(version.getHook() != null, "Version must define a hook.");

		return new LightVersionData(NodeReferences.referenceOf(version.getHook()), version.getVersionNumber(),
				version.getPreviousVersion(), version.getURI());
	}

	/**
	 * Builds the tree in the default network on every call.
	 */
	public static Tree<? extends Addressable> createInternalTree() {
		return NodeReferences.treeBuilder()
				.root(Nodes.builder().name("Internal Versions").uri("http://localhost/internal/versions/"))
				.buildIn(NodeReferences.defaultNetwork());
	}

	public static UndefinedVersionData createUndefinedVersion() {
		return new UndefinedVersionData(NodeReferences.referenceOf(Nodes.empty()));
	}

	public static ChainedVersionData undefinedVersionFor(final Reference<?> ref) {
		return new UndefinedVersionData(ref);
	}

	/**
	 * A new undefined version is created on every call only to take its reference for the
	 * comparison.
	 */
	public static boolean isUndefinedReference(final Reference<?> ref) {
		return NodeReferences.referenceOf(VersionUtils.createUndefinedVersion()).equals(ref);
	}
}
