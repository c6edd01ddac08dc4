package nx.core.grammars.nx;

import java.io.Serializable;

import nx.core.Network;
import nx.core.internal.JavaNetwork;

/**
 * A statement that reads or changes a network. Statements are plain data; the in-memory network
 * runs them through process.
 */
public interface AbstractNetworkStatement<GResult, GNetwork extends Network> extends Serializable {

	/**
	 * Runs the statement on the given in-memory network.
	 */
	public GResult process(JavaNetwork network);

}
