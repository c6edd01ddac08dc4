/*
 * Each monitor schedules itself on one timer thread shared by all monitors; a tick only submits a
 * Task to the remote's context, and that task synchronizes the node through the network and then
 * calls link.request, passing CHANGED results and failures to the monitor's listener. The factory
 * keeps every monitor it created, so initialize and release act on all of them and release leaves
 * them restartable. Factory methods hold the factory's lock; a monitor's start, shutdown and
 * callback list use the monitor's own lock.
 */
package quavatia.services;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import quavatia.client.ServiceFactory;
import quavatia.client.ServiceHandle;
import quavatia.client.ShutdownListener;
import quavatia.listeners.SendListener;
import quavatia.util.Task;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.remote.Remote;
import nx.remote.RemoteLink;
import nx.sync.AuthorizationToken;
import nx.sync.SyncNetwork;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;

import one.utils.server.ShutdownCallback;

/**
 * Services of a client that work against the server: monitors synchronize a node in a fixed
 * interval and tell their listener whenever the node has changed.
 */
public class RemoteServiceFactory implements ServiceFactory {

    private final SyncNetwork network;

    private final RemoteLink link;

    private final Remote remote;

    /**
     * A tick ends once its task is submitted, so the fixed delay counts from the hand-off, not
     * from the end of the check.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "monitor-timer");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Monitors are never removed, not even on shutdown, so initialize restarts released ones.
     */
    private final List<Monitor> monitors = new ArrayList<Monitor>();

    /**
     * The monitor starts right away. The depth is not used: a node is synchronized on its own.
     */
    @Override
    public synchronized ServiceHandle createMonitor(final int interval, final String nodeUri,
            final int depth, final ShutdownListener whenShutdown) {
        final Monitor monitor = new Monitor(interval, nodeUri, whenShutdown);
        monitors.add(monitor);
        monitor.start();
        return monitor;
    }

    /**
     * Starts the monitors that are not running.
     */
    @Override
    public synchronized void initialize() {
        for (final Monitor m : monitors) {
            m.start();
        }
    }

    /**
     * Shuts all monitors down.
     */
    @Override
    public synchronized void release() {
        // Each shutdown runs that monitor's callbacks on this thread while the factory's lock is
        // held.
        for (final Monitor m : monitors) {
            m.shutdown();
        }
    }

    private final class Monitor implements ServiceHandle {

        private final int interval;

        private final Reference<?> node;

        private final ShutdownListener listener;

        /**
         * Filled by addShutdownCallback and emptied by shutdown, so each registration fires at
         * most once.
         */
        private final List<ShutdownCallback> shutdownCallbacks = new ArrayList<ShutdownCallback>();

        /**
         * Null while stopped; start and shutdown use it as the running flag.
         */
        private ScheduledFuture<?> running;

        @Override
        public synchronized void start() {
            if (running != null) {
                return;
            }
            // Initial delay 0 runs the first check at once; interval is in milliseconds.
            running = timer.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // check itself runs on the remote's context, not on the timer thread.
                    remote.getContext().submit(new Task() {
                        @Override
                        public void process() {
                            check();
                        }
                    });
                }
            }, 0, interval, TimeUnit.MILLISECONDS);
        }

        private void check() {
            network.synchronizeNode(node, new SyncCallback() {
                @Override
                public void thenDo(final Object n, final SynchronizationResult result) {
                    // Only CHANGED is reported; other results are dropped.
                    if (result == SynchronizationResult.CHANGED) {
                        listener.thenDo(Monitor.this);
                    }
                }

                @Override
                public void onFailure(final Throwable t) {
                    listener.onFailure(t);
                }

                // An undefined node is not reported to the listener.
                @Override
                public void onUndefined(final Reference<?> reference) {
                }

                @Override
                public void onUnauthorized(final AuthorizationToken authToken, final String nodeId) {
                    // The listener gets a failure that names the node id.
                    listener.onFailure(new Exception("No authorization to monitor node [" + nodeId + "]"));
                }
            });
            // Its success is ignored; only a failure reaches the listener, so one tick can report
            // two failures.
            link.request(new SendListener() {
                @Override
                public void onAllSuccessfullySentAndReceived() {
                }

                @Override
                public void onFailure(final Throwable t) {
                    listener.onFailure(t);
                }
            });
        }

        @Override
        public void shutdown() {
            final List<ShutdownCallback> callbacks;
            synchronized (this) {
                // A stopped monitor returns without running callbacks; they stay registered for
                // the next shutdown of a running one.
                if (running == null) {
                    return;
                }
                // false does not interrupt a tick in progress, and a task already submitted to the
                // remote context can still run check.
                running.cancel(false);
                running = null;
                // Callbacks are copied and cleared under the lock but run after it is released.
                callbacks = new ArrayList<ShutdownCallback>(shutdownCallbacks);
                shutdownCallbacks.clear();
            }
            for (final ShutdownCallback c : callbacks) {
                c.onShutdownComplete();
            }
        }

        @Override
        public synchronized void addShutdownCallback(final ShutdownCallback callback) {
            shutdownCallbacks.add(callback);
        }

        Monitor(final int interval, final String nodeUri, final ShutdownListener listener) {
            this.interval = interval;
            this.node = NodeReferences.reference(nodeUri);
            this.listener = listener;
        }

    }

    public RemoteServiceFactory(final SyncNetwork network, final RemoteLink link,
            final Remote remote) {
        this.network = network;
        this.link = link;
        this.remote = remote;
    }

}
