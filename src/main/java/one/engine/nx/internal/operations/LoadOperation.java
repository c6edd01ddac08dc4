/*
 * Loads a node into the client, synchronizing it from the network when it is missing or a reload
 * is asked for, and then walks its children down to the requested depth. execute turns the
 * grammar's node into a network reference, registers any secret, and starts loadNodeAndChildren
 * with a callback that maps results onto operationCallback. loadNodeAndChildren and
 * loadNodeChildren call each other once per level, passing depth minus one and an alreadyReloaded
 * flag down, while a ListCallbackJoiner collects each child's updated flag back up. The top
 * callback uses that flag to decide whether to confirm the node exists before reporting it.
 */
package one.engine.nx.internal.operations;

import quavatia.listeners.ThenCallback;
import quavatia.client.NxClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.remote.NxRemote;
import nx.sync.AuthorizationToken;
import nx.sync.SyncFactory;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;
import one.core.domain.OneClient;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.dsl.grammars.LoadGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.ReferenceData;
import one.engine.nx.utils.Wrappers;

public class LoadOperation<GPType> extends LoadGrammarData<GPType>
        implements Operation<Completed> {

    public static final boolean ENABLE_LOG = false;

    public LoadOperation(LoadGrammarData<GPType> original) {
        super(original);
    }

    @Override
    public Completed execute(OneClient client) {
        // Both the operation callback and the node must be set by the grammar before execute runs,
        // since the load has no other way to report its result.
        assert operationCallback != null;
        assert this.node != null;

        NxClient nxClient = Wrappers.unwrapClient(client);

        final Reference<?> reference = Common.asNxReference(this.node, nxClient);

        // The secret is registered under the node's URI before any synchronization starts.
        if (secret != null)
            nxClient.registerSecret(reference.getURI(), this.secret);

        // The tree is loaded from the requested depth, starting with alreadyReloaded false; the
        // outcome reaches operationCallback only through this callback, never the return value.
        loadNodeAndChildren(client, nxClient, reference, depth, false,
                new LoadNodeAndChildrenCallback<GPType>() {
                    @Override
                    public void onSuccess(
                            OneTypedReference<GPType> oneTypedReference,
                            boolean wasUpdated) {
                        // Fast path: when the caller did not ask for a safe load, nothing in the
                        // tree was synchronized and the remote is ready, the reference is passed
                        // straight on. Otherwise the node's definition is checked again inside
                        // guardCallback, so a node that turned out undefined goes to onUndefined.
                        // For example, isSafe false with wasUpdated true takes the checked branch.
                        if (!isSafe && !wasUpdated && nxClient.getRemote().isReady())
                            operationCallback.thenDo(new WithLoadResult<GPType>(client, oneTypedReference));
                        else
                            Common.guardCallback(client, new Runnable() {
                                @Override
                                public void run() {
                                    boolean exists = NodeReferences.defined().node(oneTypedReference)
                                            .build().evaluate(nxClient);

                                    if (!exists)
                                        operationCallback.onUndefined(new WithUndefinedContext(client, oneTypedReference));
                                    else {
                                        operationCallback.thenDo(new WithLoadResult<GPType>(client, oneTypedReference));
                                    }
                                }
                            });
                    }

                    @Override
                    public void onUndefined() {
                        Common.guardCallback(client, new Runnable() {
                            @Override
                            public void run() {
                                // Only the URI is known here, so the undefined context carries a
                                // new ReferenceData built from it.
                                operationCallback.onUndefined(new WithUndefinedContext(client, new ReferenceData(reference.getURI())));
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Throwable e) {
                        Common.guardCallback(client, new Runnable() {
                            @Override
                            public void run() {
                                operationCallback.onFailure(e);
                            }
                        });
                    }

                    @Override
                    public void onUnauthorized(final AuthorizationToken cause, final String message) {
                        Common.guardCallback(client, new Runnable() {
                            @Override
                            public void run() {
                                operationCallback.onUnauthorized(new WithUnauthorizedContext(client, cause, message));
                            }
                        });
                    }
                });

        return Completed.INSTANCE;
    }


    /**
     * Makes sure the reference is present in the client, syncing when needed, and then goes on to
     * its children. Synchronization happens when a reload was requested, or when the reference or
     * its URI is not defined.
     */
    private final void loadNodeAndChildren(
            final OneClient client,
            final NxClient nxClient,
            final Reference<?> reference,
            final int depth,
            final boolean alreadyReloaded,
            final LoadNodeAndChildrenCallback<GPType> callback) {
        //Check if the value is already loaded in the client
        if (isReload || !NodeReferences.defined().node(reference).build().evaluate(nxClient) ||
                !NodeReferences.defined().node(reference.getURI()).build().evaluate(nxClient)
        ) {
            // Synchronize the reference into the client.
            SyncFactory.createSynchronizationBuilder(
                    reference).forNetwork(nxClient).execute(new SyncCallback() {

                // After a successful sync the children are loaded with alreadyReloaded set to
                // true, so this whole subtree reports itself as updated.
                @Override
                public void thenDo(Object node, SynchronizationResult result) {
                    //The node has been synchronized; load its children.
                    loadNodeChildren(client, nxClient, depth, true, callback, reference);
                }

                @Override
                public void onUnauthorized(AuthorizationToken cause, String message) {
                    callback.onUnauthorized(cause, message);
                }

                @Override
                public void onFailure(Throwable cause) {
                    callback.onFailure(cause);
                }

                @Override
                public void onUndefined(Reference<?> underlyingCause) {
                    callback.onUndefined();
                }
            });

            // The remote is flushed right after the synchronization is started; both outcomes of
            // the flush are ignored, so results and errors reach the caller only through the
            // SyncCallback above.
            NxRemote.flush(nxClient).then(new ThenCallback() {
                @Override
                public void thenDo() {
                    // nothing to do.
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            // The node is already present and no reload was asked for, so no network work is done
            // at this level and alreadyReloaded is passed on unchanged.
            loadNodeChildren(client, nxClient, depth, alreadyReloaded, callback, reference);
        }
    }

    /**
     * Reports the node at reference once it is in the client and, while depth is above zero, loads
     * each child through loadNodeAndChildren with depth minus one. With depth 1 the children are
     * loaded with depth 0, each stops at the depth check below, and the parent's result waits for
     * all of them.
     */
    final void loadNodeChildren(
            final OneClient client,
            final NxClient nxClient,
            final int depth,
            final boolean alreadyReloaded,
            final LoadNodeAndChildrenCallback<GPType> callback,
            final Object reference) {
        // The value is read from the client, not the network; a null value means the node is not
        // held locally and is reported as undefined.
        Object value = NodeReferences.value().at(reference).evaluate(nxClient);

        if (value == null) {
            callback.onUndefined();
            return;
        }

        // When withType is set, a value that fails its test fails the whole load instead of being
        // returned under the wrong type.
        if (withType != null && !withType.test(value)) {
            callback.onFailure(new Exception("A value with the reference [" + reference
                    + "] is already loaded in the client.\n" +
                    "But the value is of type [" + value.getClass() +
                    "] and not the required type [" + withType + "]"));
            return;
        }

        // Depth zero ends the walk: the node is reported with the incoming alreadyReloaded flag
        // and its children are not visited.
        if (depth == 0) {
            callback.onSuccess(one.reference(value).in(client), alreadyReloaded);
            return;
        }

        final Collection<String> nodes = NodeReferences.children()
                .of(NodeReferences.resolve(reference).evaluate(nxClient)
                ).evaluate(nxClient);

        // A list copy gives the joiner and the loop below the same fixed set of child references.
        final List<String> childReferences = new ArrayList<>(nodes);

        final ListCallbackJoiner<String, Boolean> callbackJoiner = new ListCallbackJoiner<>(childReferences,
                new ListCallback<Boolean>() {
                    @Override
                    public void onSuccess(List<Boolean> list) {
                        // The subtree counts as updated if any child reported true; for example,
                        // results [false, true, false] give updated true.
                        boolean updated = false;
                        for (boolean b : list) {
                            if (b) {
                                updated = true;
                                break;
                            }
                        }

                        // alreadyReloaded is kept even when no child changed, so a node synced at
                        // this level still reports updated.
                        callback.onSuccess(one.reference(value).in(client), alreadyReloaded || updated);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        // A child failure is wrapped with this node's reference, so the error
                        // names the parent whose subtree failed.
                        callback.onFailure(new Exception("Exception while loading child nodes of [" + reference + "]", cause));
                    }
                });

        for (final String childReference : childReferences) {
            final LocalCallback<Boolean> nodeCallback = callbackJoiner.createCallback(childReference);
            loadNodeAndChildren(client, nxClient, NodeReferences.reference(childReference), depth - 1, alreadyReloaded,
                    new LoadNodeAndChildrenCallback<GPType>() {
                        @Override
                        public void onSuccess(OneTypedReference<GPType> oneTypedReference, boolean wasUpdated) {
                            nodeCallback.onSuccess(wasUpdated);
                        }

                        @Override
                        public void onUndefined() {
                            // An undefined child counts as updated.
                            nodeCallback.onSuccess(true);
                        }

                        @Override
                        public void onFailure(Throwable cause) {
                            nodeCallback.onFailure(cause);
                        }

                        // An unauthorized child does not fail the load; it is counted as updated,
                        // like an undefined one, so the root takes the checked path.
                        @Override
                        public void onUnauthorized(AuthorizationToken cause, String message) {
                            nodeCallback.onSuccess(true);
                        }
                    });
        }
    }
}
