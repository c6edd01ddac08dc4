/*
 * valid returns error false with a fixed text, and error returns error true with the caller's
 * text. isError reads that flag, so a null message throws NullPointerException.
 */
package nx.persistence.validationmessages;

/**
 * Creates and reads validation messages.
 */
public class ValidationMessages {

	public static ValidationMessage valid() {
		return new ValidationMessage(false, "Statement can be applied.");
	}

	public static ValidationMessage error(final String message) {
		return new ValidationMessage(true, message);
	}

	public static boolean isError(final ValidationMessage message) {
		return message.error;
	}

}
