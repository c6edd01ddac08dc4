/*
 * Pairs the version made by re-executing a replay's do statement with that replay until it is
 * queued for commit again.
 */
package app.sync.undo;

import app.sync.undo.entries.ReplayItem;
import nx.versions.nodes.v01.ChainedVersionData;

class RedoEntry {
	public final ChainedVersionData version;
	public final ReplayItem replayItem;

	public RedoEntry(final ChainedVersionData version, final ReplayItem replayItem) {
		this.version = version;
		this.replayItem = replayItem;
	}
}
