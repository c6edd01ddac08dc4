package nx.core.statements;

import java.io.Serializable;

public class StatementResults {

	/**
	 * The result of a statement that has nothing to report.
	 */
	public static final StatementResult NONE = new None();

	/**
	 * Private, so no other code creates instances; NONE is the only one made here.
	 */
	private static final class None implements StatementResult, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			return "StatementResults.NONE";
		}
	}
}
