/*
 * Turns one user-supplied value into a node part: a labelled value node, a reference, or a
 * security token with read, write or read-write rights. The methods at and asReference, and the
 * three plain token methods, check the value's type first and throw IllegalArgumentException on a
 * mismatch. Token methods pass the String value to TokenFactory as the application id. The ForNode
 * variants go through identify, which may also bind the token to a node URI.
 */
package one.engine.nx.internal;

import java.io.Serializable;

import nx.auth.TokenFactory;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;

import one.core.dsl.grammars.nodes.NewNodeWithParameterGrammar;
import one.core.nodes.OneToken;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;
import one.engine.nx.nodes.v01.OneTokenData;
import one.engine.nx.nodes.v01.OneValueData;
import one.engine.nx.nodes.v01.ReferenceData;

class NewNodeWithValue implements NewNodeWithParameterGrammar {

    final Object value;
    final DefaultOneDsl owner;

    NewNodeWithValue(DefaultOneDsl owner, Object value) {
        super();
        this.owner = owner;
        this.value = value;
    }

    @Override
    public OneValue at(String label) {
        // Only Serializable values become value nodes: a String or an Integer passes, while a
        // plain new Object() is rejected.
        if (!(this.value instanceof Serializable)) {
            throw new IllegalArgumentException("This engine accepts only values, " +
                    "which implement java.io.Serializable.\n" +
                    "  Invalid class: " + this.value.getClass() + "\n" +
                    "  Of Value: " + this.value);
        } else {
            return new OneValueData<Serializable>(label, (Serializable) this.value);
        }
    }

    @Override
    public OneTypedReference<?> asReference() {
        // A reference can only be built from a String; any other value, null included, gets this
        // IllegalArgumentException.
        if (!(this.value instanceof String)) {
            throw new IllegalArgumentException("To define a refernece, the supplied value must be of type String.");
        }
        return new ReferenceData((String) this.value);
    }

    @Override
    public OneToken asReadToken() {
        this.checkValueForToken();
        // The value has already been checked to be a String, and it acts as the application id for
        // a new read-only token.
        TokenWithSecret token = TokenFactory.create((String) value, Token.Authorization.READONLY);
        return new OneTokenData(token);
    }

    @Override
    public OneToken asWriteToken() {
        this.checkValueForToken();
        TokenWithSecret token = TokenFactory.create((String) value, Token.Authorization.WRITEONLY);
        return new OneTokenData(token);
    }

    @Override
    public OneToken asReadWriteToken() {
        this.checkValueForToken();
        TokenWithSecret token = TokenFactory.create((String) value, Token.Authorization.READWRITE);
        return new OneTokenData(token);
    }

    /**
     * The three plain token methods share this guard. It turns a non-String value into an
     * IllegalArgumentException that names the value, before the String cast runs.
     */
    private final void checkValueForToken() {
        if (!(this.value instanceof String)) {
            throw new IllegalArgumentException("To define a security token, the supplied value must be of type String. " +
                    "Instread supplied was: [" + this.value + "]");
        }
    }

    /**
     * Creates a token with the given rights and binds it to a node only when
     * CommonUtils.checkForMaybe returns a non-null URI. A null result leaves the token unbound.
     */
    private final OneToken identify(String applicationId, Token.Authorization authorization, String nodeUri) {
        TokenWithSecret token = TokenFactory.create(applicationId, authorization);
        String nodeUriMaybe = CommonUtils.checkForMaybe(nodeUri);
        if (nodeUriMaybe != null) {
            token = TokenFactory.withIdentification(token, nodeUriMaybe);
        }
        return new OneTokenData(token);
    }

    @Override
    public OneToken asReadTokenForNode(String nodeUri) {
        // Returns a read-only token tied to nodeUri when checkForMaybe keeps the URI.
        return identify((String) this.value, Token.Authorization.READONLY, nodeUri);
    }

    @Override
    public OneToken asWriteTokenForNode(String nodeUri) {
        return identify((String) this.value, Token.Authorization.WRITEONLY, nodeUri);
    }

    @Override
    public OneToken asReadWriteTokenForNode(String nodeUri) {
        return identify((String) this.value, Token.Authorization.READWRITE, nodeUri);
    }
}
