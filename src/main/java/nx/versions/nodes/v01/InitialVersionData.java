/*
 * Builds the first version of a node's chain: number 1, no previous version, a constant URI, and
 * statements that leave the node unchanged.
 */
package nx.versions.nodes.v01;

import common.base.Checks;

import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class InitialVersionData extends ChainedVersionData {

	private static final long serialVersionUID = 1L;

	public InitialVersionData(Reference<?> node) {
		super(new ManagedLeaveUnchangedStatement(StatementFactory.create(), node), new ManagedLeaveUnchangedStatement(
				StatementFactory.create(), node), 1, null, "http://www.versions.example/s/initialversion");
		// Runs only after super has already wrapped the node, because the call to super must come
		// first.
		Checks.check(node != null, "node must not be <null>.");
	}

	@Deprecated
	public InitialVersionData() {
	}
}
