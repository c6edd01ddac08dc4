package one.engine.nx.internal.operations;

import quavatia.listeners.ThenCallback;
import quavatia.client.NxClient;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.StatementAdapters;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.ReferenceData;

/**
 * Steps shared by the operations.
 */
class Common {

    /**
     * An address, a node of the DSL or an engine reference is taken as it is; any other value is
     * looked up in the client.
     */
    static Reference<?> asNxReference(final Object node, final NxClient nx) {
        // The checks run in this order, so a String is always read as an address, whatever else it
        // could be looked up as.
        if (node instanceof String) {
            return NodeReferences.reference((String) node);
        }
        // A Reference is checked before OneNode and Addressable, so a value that is both is
        // returned as it is, not rebuilt.
        if (node instanceof Reference) {
            return (Reference<?>) node;
        }
        if (node instanceof OneNode) {
            return NodeReferences.reference(((OneNode) node).getId());
        }
        if (node instanceof Addressable) {
            return NodeReferences.reference(((Addressable) node).getURI());
        }
        // Only this branch needs the client, and it can fail when the client has no such value.
        return NodeReferences.referenceOf(node).run(nx);
    }

    static String getNodeUri(final Object node, final NxClient nx) {
        // This resolves the node as asNxReference does, so any other value is looked up in the
        // client.
        return asNxReference(node, nx).getURI();
    }

    /**
     * Runs a callback of the user; an exception it throws is printed and does not reach the
     * engine thread that called it.
     */
    static void guardCallback(final OneClient client, final Runnable callback) {
        // Throwable is caught, so an Error thrown by the callback is printed as well instead of
        // propagating.
        try {
            callback.run();
        } catch (final Throwable t) {
            System.err.println("Exception in callback of client [" + client + "]: " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Passes the end of a commit of the client on to the callback.
     */
    static ThenCallback committedCallback(final OneClient client, final When.Committed callback) {
        // Success and failure both go through guardCallback, so an exception in the user's
        // callback is printed and does not reach the code that ended the commit.
        return new ThenCallback() {
            @Override
            public void thenDo() {
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.thenDo(new WithCommittedResult(client));
                    }
                });
            }

            @Override
            public void onFailure(final Throwable t) {
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(t);
                    }
                });
            }
        };
    }

    /**
     * An unsafe statement has no callback: it then gets one which ignores success and throws on
     * any other answer.
     */
    static <T> WhenResponseFromServerReceived<T> assertCallback(
            final WhenResponseFromServerReceived<T> callback, final OneClient client) {
        if (callback != null) {
            return callback;
        }
        // Only thenDo is overridden. Unauthorized, impossible and failed answers are left to the
        // base class's handling.
        return new WhenResponseFromServerReceived<T>() {
            @Override
            public void thenDo(final WithOperationResult<T> result) {
                // nothing to do.
            }
        };
    }

    /**
     * Applies the statement in the client and passes the server's answer on; the result names the
     * node whose version changed.
     */
    static <T> void executeStatement(final OneClient client, final NxClient nx,
            final AbstractNetworkStatement<?, ?> statement,
            final WhenResponseFromServerReceived<T> callback) {
        executeStatement(client, nx, statement, callback, null);
    }

    /**
     * As above, but the result names the given node, looked up in the client once the server has
     * answered; <null> names the node whose version changed.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static <T> void executeStatement(final OneClient client, final NxClient nx,
            final AbstractNetworkStatement<?, ?> statement,
            final WhenResponseFromServerReceived<T> callback, final Object node) {
        // The client versions only the stored form of a change.
        final AbstractNetworkStatement<?, ?> stored = StatementAdapters.isAdaptable(statement)
                ? StatementAdapters.adaptModifying(statement, nx) : statement;
        // The raw cast lets the wildcard-typed statement be passed to synchronize.
        nx.synchronize((AbstractNetworkStatement) stored, new CommitCallback() {

            @Override
            public void onSuccessfullyCommitted(final ChainedVersionData chain,
                    final Reference<ChainedVersionData> committedVersion) {
                // The result is resolved after the server has answered and outside guardCallback.
                // An exception while resolving it is therefore not caught here, and the user's
                // callback is not called.
                final OneTypedReference<?> result = new ReferenceData(node != null
                        ? getNodeUri(node, nx) : chain.getHook().getURI());
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.thenDo(new WithOperationResult<T>(client, result));
                    }
                });
            }

            @Override
            public void onUnauthorized(final AuthorizationToken authToken, final String nodeId) {
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        // The node id the server reports goes into the message, so the caller can
                        // tell which node was refused.
                        callback.onUnauthorized(new WithUnauthorizedContext(client, authToken,
                                "Not authorized to change node [" + nodeId + "]."));
                    }
                });
            }

            @Override
            public void onImpossible(final ChainedVersionData nodeVersion,
                    final ValidationMessage validationMessage) {
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        // The context carries the validation message and also its description for
                        // the refused version.
                        callback.onImpossible(new WithImpossibleContext(client, validationMessage,
                                validationMessage.describe(nodeVersion)));
                    }
                });
            }

            @Override
            public void onFailure(final Throwable t) {
                guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(t);
                    }
                });
            }
        });
    }
}
