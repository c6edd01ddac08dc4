/*
 * Pairs an addressable node with the chained version it is at, and acts as a sync trigger whose
 * subject is that node. Only the public constructor sets the fields; the private no-argument one
 * leaves them null.
 */
package nx.sync.nodes.v01;

import app.sync.undo.events.SyncTrigger;

import java.io.Serializable;

import nx.core.Addressable;
import nx.versions.nodes.v01.ChainedVersionData;

public class VersionedNode implements SyncTrigger<Addressable>, Serializable {

	private static final long serialVersionUID = 1L;

	private Addressable node;
	private ChainedVersionData version;

	public VersionedNode(Addressable node, ChainedVersionData version) {
		this.node = node;
		this.version = version;
	}

	public Addressable getNode() {
		return node;
	}

	public ChainedVersionData getVersion() {
		return version;
	}

	@Deprecated
	private VersionedNode() {
	}

	@Override
	public String toString() {
		// Renders as a builder-style chain naming the node and then its version.
		return "NxSync.versionedNode().withNode(" + node + ").andVersion(" + version + ")";
	}

	@Override
	public Addressable getSubject() {
		return getNode();
	}

}
