/*
 * Callback of an add-property statement. thenDo must be implemented. Every other outcome by
 * default wraps its message in an Exception and passes it to onFailure, and onFailure throws
 * unless it is overridden.
 */
package one.common.properties.grammars;

import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Receives the value node of a property once it and its type marker are on the server.
 */
public abstract class WhenPropertyAdded<ValueType> {

    public abstract void thenDo(OneTypedReference<OneValue<ValueType>> property, OneClient client);

    public void onPropertyAlreadyExists() {
        onFailure(new Exception("Property already exists."));
    }

    public void onUnauthorized(final AuthorizationToken cause, final String message) {
        onFailure(new Exception("Not authorized to add property: " + message));
    }

    /**
     * By default the validation cause and the client are dropped, and only the message reaches
     * onFailure.
     */
    public void onImpossible(final ValidationMessage cause, final String message, final OneClient client) {
        onFailure(new Exception("Adding property impossible: " + message));
    }

    public void onFailure(final Throwable cause) {
        throw new RuntimeException("Error while adding property. To catch this exception overwrite onFailure on the callback.", cause);
    }

}
