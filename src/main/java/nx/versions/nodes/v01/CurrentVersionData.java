/*
 * Builds the fixed current-version marker for a node: number 0, no previous version, a constant
 * URI, and do and undo statements that both leave the node unchanged.
 */
package nx.versions.nodes.v01;

import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class CurrentVersionData extends ChainedVersionData {

	private static final long serialVersionUID = 1L;

	public CurrentVersionData(Reference<?> node) {
		super(new ManagedLeaveUnchangedStatement(StatementFactory.create(), node), new ManagedLeaveUnchangedStatement(
				StatementFactory.create(), node), 0, null, "http://www.versions.example/static/currentversion");
	}

	@Deprecated
	public CurrentVersionData() {
	}
}
