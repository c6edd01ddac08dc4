/*
 * Stands for a version known only by its number, previous-version reference and URI. Both of its
 * statements leave the node unchanged, so it carries no real change.
 */
package nx.versions.nodes.v01;

import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class LightVersionData extends ChainedVersionData {

	private static final long serialVersionUID = 1L;

	public LightVersionData(Reference<?> node, int versionNumber, Reference<ChainedVersionData> previousVersion,
			String uri) {
		super(new ManagedLeaveUnchangedStatement(StatementFactory.create(), node), new ManagedLeaveUnchangedStatement(
				StatementFactory.create(), node), versionNumber, previousVersion, uri);

	}

	@Override
	public String toString() {
		// Wraps the parent text so the output shows the version as unresolved.
		return "NxVersions.unresolved(" + super.toString() + ")";
	}

	@Deprecated
	public LightVersionData() {
	}
}
