package nx.core.statements;

/**
 * A statement of the core network (children, owner, references, checks, changes).
 */
public interface InternalNetworkStatement<GResult> extends NetworkStatement<GResult> {

}
