/*
 * Declares a version that is itself addressable and undoable, and exposes its number in the chain
 * and the hook its do-statement acts on.
 */
package nx.versions.nodes;

import nx.core.Addressable;
import nx.persistence.ModifyingStatement;
import nx.persistence.Undoable;

public interface ChainedVersion extends Addressable, Undoable {

	public int getVersionNumber();

	public Addressable getHook();

	@Override
	public ModifyingStatement getDoStatement();

	@Override
	public String getURI();
}
