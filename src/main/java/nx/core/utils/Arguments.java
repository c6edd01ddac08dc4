package nx.core.utils;

/**
 * Checks of arguments.
 */
public class Arguments {

	/**
	 * Fails with IllegalArgumentException on a null argument.
	 */
	public static void validate(final Object argument) {
		// Only null is rejected; empty strings or collections pass.
		if (argument == null) {
			throw new IllegalArgumentException("Argument must not be <null>.");
		}
	}

}
