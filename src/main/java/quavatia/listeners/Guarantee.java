/*
 * Value holding two flags, waiting and safe; the four factories cover each combination, and NONE,
 * BOTH, WAITING and SAFE hold one shared instance each. Every factory call builds a new instance,
 * so compare the flags rather than using ==.
 */
package quavatia.listeners;

public abstract class Guarantee {

	public abstract boolean isWaiting();

	public abstract boolean isSafe();

	public static Guarantee safe() {
		return new GuaranteeImpl(false, true);
	}

	public static Guarantee waiting() {
		return new GuaranteeImpl(true, false);
	}

	public static Guarantee waitingAndSafe() {
		return new GuaranteeImpl(true, true);
	}

	public static Guarantee neither() {
		return new GuaranteeImpl(false, false);
	}

	public static final Guarantee NONE = Guarantee.neither();
	public static final Guarantee BOTH = Guarantee.waitingAndSafe();
	public static final Guarantee WAITING = Guarantee.waiting();
	public static final Guarantee SAFE = Guarantee.safe();
}
