package nx.core.statements;

/**
 * Result of a statement that yields nothing else.
 */
public interface StatementResult {

}
