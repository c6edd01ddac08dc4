package nx.core.statements;

import nx.core.Network;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;

/**
 * Marks statements that change a network; the type argument names the domain they change.
 */
public interface IsModifiying<GDomain> extends AbstractNetworkStatement<DomainResult<?>, Network> {

	/**
	 * Kinds of change, one for each modifying operation such as put, remove or insert.
	 */
	public static enum Modification {
		NONE, PUT, REMOVE, REMOVEFROMNETWORK, APPEND, INSERT
	}

}
