package nx.persistence.validationmessages;

import java.io.Serializable;

/**
 * The outcome of checking whether a statement can be applied to a network: either valid, or an
 * error with a message.
 */
public class ValidationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * True for an error. A valid outcome still carries a message.
	 */
	public boolean error;
	public String message;

	public ValidationMessage(final boolean error, final String message) {
		this.error = error;
		this.message = message;
	}

	/**
	 * The message, followed by the subject it is about.
	 */
	public String describe(final Object subject) {
		// For example, the message "Node is not defined" with subject x gives "Node is not defined
		// [x]".
		return message + " [" + subject + "]";
	}

	@Override
	public String toString() {
		return (error ? "Error: " : "Valid: ") + message;
	}

	/**
	 * Leaves error false and message null.
	 */
	@Deprecated
	public ValidationMessage() {
	}
}
