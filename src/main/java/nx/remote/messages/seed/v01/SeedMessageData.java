/*
 * The serializable request for a new seed; it has no fields, so toString names only the class.
 */
package nx.remote.messages.seed.v01;

import nx.remote.messages.seed.SeedMessage;

public class SeedMessageData implements SeedMessage {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "SeedMessageData []";
	}

}
