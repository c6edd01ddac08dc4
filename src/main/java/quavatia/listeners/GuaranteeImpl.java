/*
 * Immutable Guarantee that stores the two flags given to its constructor, waiting first and safe
 * second.
 */
package quavatia.listeners;

class GuaranteeImpl extends Guarantee {
	private final boolean waiting;
	private final boolean safe;

	public GuaranteeImpl(boolean waiting, boolean safe) {
		this.waiting = waiting;
		this.safe = safe;
	}

	@Override
	public boolean isWaiting() {

		return waiting;
	}

	@Override
	public boolean isSafe() {

		return safe;
	}

}
