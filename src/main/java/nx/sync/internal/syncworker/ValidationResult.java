/*
 * Value holder returned by a revert, carrying the undo statement's validation message, the
 * persistence result (null when validation failed) and the worker. Only the message is exposed
 * through the interface.
 */
package nx.sync.internal.syncworker;

import nx.persistence.PersistenceResult;
import nx.persistence.validationmessages.ValidationMessage;

/* package */ class ValidationResult implements ValidationResultProvider {

    final SyncWorker worker;
    final ValidationMessage message;
    final PersistenceResult result;

    /* package */ ValidationResult(SyncWorker worker, ValidationMessage message, PersistenceResult result) {
        this.worker = worker;
        this.message = message;
        this.result = result;
    }

    @Override
    public ValidationMessage getValidationMessage() {
        return message;
    }
}
