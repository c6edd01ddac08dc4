/*
 * Gives access to one ValidationMessage that describes the outcome of a validation.
 */
package nx.sync.internal.syncworker;

import nx.persistence.validationmessages.ValidationMessage;

public interface ValidationResultProvider
{
	ValidationMessage getValidationMessage();
}
