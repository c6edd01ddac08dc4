/*
 * Starts a service that watches a node on the network at a set interval and to a given depth, and
 * gives the caller control over it. execute resolves the node's URI, registers any secret under
 * it, and asks the service factory for a monitor. Two OneMonitor views are made: one wraps the
 * handle that createMonitor returns and is returned from execute, the other wraps the handle given
 * to the listener and is sent to operationCallback with the watched node. Each view stops by
 * shutting its handle down, pauses the same way, and resumes by starting it again.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;
import quavatia.client.ServiceHandle;
import quavatia.client.ShutdownListener;

import one.core.domain.OneClient;
import one.core.domain.OneMonitor;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.callbacks.results.WithNodeChangedContext;
import one.core.dsl.grammars.MonitorNodeData;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;
import one.utils.server.ShutdownCallback;

public class MonitorOperation
        extends MonitorNodeData
        implements Operation<OneMonitor> {

    public MonitorOperation(MonitorNodeData original) {
        super(original);
    }

    @Override
    public OneMonitor execute(OneClient client) {
        final NxClient nxClient = Wrappers.unwrapClient(client);

        // The URI is resolved once and used both for the secret and for the monitor, so both refer
        // to the same node.
        final String nodeUri = Common.getNodeUri(node, nxClient);

        if (secret != null)
            nxClient.registerSecret(
                    nodeUri,
                    secret);
        // interval.getValue() and withDepth come straight from the grammar; the listener's thenDo
        // is where a successful start is reported, and its onFailure passes errors on.
        final ServiceHandle monitor =
                nxClient.getServiceFactory().createMonitor(interval.getValue(),
                        nodeUri,
                        withDepth,
                        new ShutdownListener() {
                            @Override
                            public void thenDo(final ServiceHandle handle) {
                                Common.guardCallback(client, new Runnable() {
                                    @Override
                                    public void run() {
                                        // This view is bound to the handle the listener receives
                                        // rather than to the monitor variable below.
                                        final OneMonitor oneMonitor = new OneMonitor() {
                                            @Override
                                            public void stop(final WhenShutdown shutdown) {
                                                // stop shuts the handle down and then calls
                                                // shutdown back.
                                                handle.addShutdownCallback(new ShutdownCallback() {
                                                    @Override
                                                    public void onShutdownComplete() {
                                                        shutdown.thenDo();
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                        shutdown.onFailure(e);
                                                    }
                                                });
                                                // shutdown() is called only after the callback is
                                                // added, so its completion or failure reaches the
                                                // caller's WhenShutdown.
                                                handle.shutdown();
                                            }

                                            @Override
                                            public void forcePause() {
                                                // forcePause stops the handle without any callback,
                                                // and releasePause restarts it with start(), so a
                                                // pause is a shutdown followed by a restart.
                                                handle.shutdown();
                                            }

                                            @Override
                                            public void releasePause() {
                                                handle.start();
                                            }

                                            @Override
                                            public OneClient getClient() {
                                                return client;
                                            }
                                        };

                                        // The node is reported as a reference made from its URI,
                                        // alongside the monitor that controls it.
                                        operationCallback.thenDo(new WithNodeChangedContext(client, client.one().newNode(nodeUri).asReference(),
                                                oneMonitor));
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
                        });

        // This view controls the handle returned by createMonitor in the same way as the view
        // built in the listener.
        return new OneMonitor() {
            @Override
            public void stop(final WhenShutdown shutdown) {
                // The callback is registered before shutdown() so the caller's WhenShutdown hears
                // of the outcome.
                monitor.addShutdownCallback(new ShutdownCallback() {
                    @Override
                    public void onShutdownComplete() {
                        shutdown.thenDo();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        shutdown.onFailure(e);
                    }
                });
                monitor.shutdown();
            }

            @Override
            public void forcePause() {
                monitor.shutdown();
            }

            @Override
            public void releasePause() {
                monitor.start();
            }

            @Override
            public OneClient getClient() {
                return client;
            }
        };

    }
}
