package nx.persistence;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.IsModifiying.Modification;
import nx.persistence.validationmessages.ValidationMessage;

/**
 * A change to a network as it is stored in versions: it wraps a core statement and knows the node
 * it hangs on, the nodes it touches and whether it can be applied to a network.
 */
public interface ModifyingStatement extends AbstractNetworkStatement<DomainResult<?>, Network> {

	/**
	 * The core statement that applying this change runs.
	 */
	public IsModifiying<?> getStatement();

	/**
	 * The node that the change is made on.
	 */
	public Addressable getHook();

	/**
	 * Reads the network as it stands and returns an error message when the change cannot be
	 * applied to it.
	 */
	public ValidationMessage validate(Network network);

	public Modification getModification();

	/**
	 * The nodes that the change adds, links, unlinks or puts in place; a node it removes from the
	 * network, and a child that is only a reference, are not among them.
	 */
	public List<Object> getNodes();

	/**
	 * The change that reverts this one once it has been applied.
	 */
	public ModifyingStatement getUndoStatement();

}
