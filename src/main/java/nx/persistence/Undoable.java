package nx.persistence;

/**
 * A change that can be undone: the statement that made it and the one that reverts it.
 */
public interface Undoable extends PersistenceResult<Object> {

	/**
	 * The statement that was applied; getUndoStatement reverts it.
	 */
	public ModifyingStatement getDoStatement();

	public ModifyingStatement getUndoStatement();

	public Object getPayload();

}
