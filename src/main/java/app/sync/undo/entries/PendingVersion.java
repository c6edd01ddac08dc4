package app.sync.undo.entries;

import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A pending version stores the grammar of one version to determine which
 * responder should be the target of the new version in case it fails.
 */
public final class PendingVersion {
	/**
	 * The grammar is the callback that receives a new commit request or onImpossible if a redo of
	 * this version fails.
	 */
	private ChainedVersionData version;
	private final CommitCallback grammar;

	public PendingVersion(final ChainedVersionData version, final CommitCallback grammar) {
		this.version = version;
		this.grammar = grammar;
	}

	public final ChainedVersionData getVersion() {
		return this.version;
	}

	public final CommitCallback getGrammar() {
		return this.grammar;
	}
}
