package nx.core.statements;

/**
 * Marks statements that only read a network.
 */
public interface IsReading {

}
