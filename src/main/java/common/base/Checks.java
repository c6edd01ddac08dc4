/*
 * Guards for arguments, state and nulls: a false condition throws IllegalArgumentException through
 * check, which most of the aliases reach, or IllegalStateException through checkState, and a null
 * value throws NullPointerException through checkNotNull.
 */
package common.base;

/**
 * Checks of arguments and state. A message may hold %s placeholders, filled with the given
 * arguments.
 */
public final class Checks {

	private Checks() {
	}

	public static void check(final boolean condition) {
		if (!condition) {
			throw new IllegalArgumentException("Check failed.");
		}
	}

	/**
	 * The message is built only when the condition fails.
	 */
	public static void check(final boolean condition, final String message, final Object... args) {
		if (!condition) {
			throw new IllegalArgumentException(format(message, args));
		}
	}

	public static void checkThat(final boolean condition, final String message, final Object... args) {
		check(condition, message, args);
	}

	public static void require(final boolean condition) {
		check(condition);
	}

	public static void require(final boolean condition, final String message) {
		check(condition, message);
	}

	public static void isTrue(final boolean condition, final String message) {
		check(condition, message);
	}

	public static void checkArgument(final boolean condition, final String message, final Object... args) {
		check(condition, message, args);
	}

	/**
	 * Same as check, but signals a wrong object state rather than a bad argument.
	 */
	public static void checkState(final boolean condition, final String message, final Object... args) {
		if (!condition) {
			throw new IllegalStateException(format(message, args));
		}
	}

	/**
	 * Returns the value unchanged, so it can guard an assignment inline, as in this.x =
	 * checkNotNull(x, "x").
	 */
	public static <T> T checkNotNull(final T value, final String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	public static void notNull(final Object value) {
		checkNotNull(value, "Value must not be <null>.");
	}

	public static void notNull(final Object value, final String message) {
		checkNotNull(value, message);
	}

	/**
	 * Without arguments the message is used as it is, so "100%" stays "100%"; with arguments
	 * String.format fills it, so format("Size %s", 3) gives "Size 3".
	 */
	private static String format(final String message, final Object... args) {
		return args.length == 0 ? message : String.format(message, args);
	}

}
