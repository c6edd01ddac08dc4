/*
 * Main NxClient implementation, assembled entirely in its constructor. The configured connection
 * gets the remote and its context attached, then optional retries, then authentication, and
 * becomes a cached remote link. The version stores are stacked as ClientVersionStore inside
 * EncryptedVersionStore inside SerializableVersionStore, and the configured factory builds the
 * SyncNetwork from that stack plus a local store over the SyncingNetworkWrapper. Most sync calls
 * are delegated between remote.enter and remote.exit, while transaction, secret and most listener
 * calls go straight to the link. Shutdown waits for pending sync work, shuts the remote down, then
 * closes the link and flags the client closed.
 */
package quavatia.clientimpl;

import java.util.List;

import quavatia.auth.AuthenticatingConnection;
import quavatia.client.ClientConfig;
import quavatia.client.NxClient;
import quavatia.client.ServiceFactory;
import quavatia.client.WhenClientShutdown;
import quavatia.messaging.EventListener;
import quavatia.listeners.Guarantee;
import quavatia.listeners.SendListener;
import quavatia.listeners.ThenCallback;
import quavatia.listeners.ThenListener;
import quavatia.messaging.StateListener;
import app.sync.versions.VersionFactory;
import quavatia.services.RemoteServiceFactory;
import quavatia.remote.RemoteConfig;
import nx.auth.Authenticator;
import nx.auth.Authenticators;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.remote.Connection;
import nx.remote.Dispatcher;
import nx.remote.NxRemote;
import nx.remote.Remote;
import nx.remote.RemoteFactory;
import nx.remote.RemoteLink;
import nx.remote.RemoteSession;
import nx.sync.SyncController;
import nx.sync.SyncNetwork;
import nx.sync.SyncingNetworkWrapper;
import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.LocalCallback;

public final class NxClientImpl implements NxClient {

    /**
     * Built once in the constructor; ClientVersionStore reaches it through getRemoteLink, and
     * ShutdownCallbackAdapter reads the field directly to close it.
     */
    final RemoteLink remoteLink;

    /**
     * 
     * @return the authenticated remote link
     */
    protected RemoteLink getRemoteLink() {
        return remoteLink;
    }

    @Override
    public RemoteSession getRemoteSession() {
        return remoteLink.getSession();
    }

    /**
     * Guarantee from ClientConfig.getCached; it is used only to build the cached layer of the
     * remote link.
     */
    private final Guarantee cache;

    /**
     * Outermost store of the stack; getVersionStore returns it, and the network factory receives
     * it as the remote store.
     */
    private final RemoteConfig versionStore;

    private final Dispatcher dispatcher;

    /**
     * Middle layer of the stack, holding the per-URI cipher map.
     */
    private final EncryptedVersionStore encryptedStore;

    /**
     * Receives authenticate calls; the authenticating connection is built around this same
     * instance.
     */
    private final Authenticator auth;

    /**
     * Wraps the connection, which may carry retries, and also takes the secrets passed to
     * registerSecret.
     */
    private final AuthenticatingConnection authenticating;

    /**
     * Network wrapper supplied by NxClientFactory; it is the network for URI lookups in the
     * encrypted store and the base of the local version store.
     */
    private final SyncingNetworkWrapper syncEngine;

    /**
     * The network that the guarded sync calls delegate to; it is package-visible so that
     * ClientShutdownAction can check it for pending work.
     */
    final SyncNetwork synchronizer;

    private final Remote remote;

    private final ServiceFactory services;

    /**
     * False until ClientShutdownAction sets it on either outcome of closing the link; volatile so
     * that isClosed sees that write from the callback's thread.
     */
    volatile boolean closed;

    @Override
    public RemoteConfig getVersionStore() {
        return versionStore;
    }

    public NxClientImpl(final SyncingNetworkWrapper synchronizer,
            final Remote remote, final ClientConfig config) {

        cache = config.getCached();
        closed = false;

        // normal client initialization
        auth = Authenticators.create();
        this.remote = remote;

        // The remote is attached first and the remote's context second, before any retry or
        // authentication layer.
        final Connection verified = NxRemote.withContext(
                NxRemote.withRemote(config.getConnection(), remote),
                this.remote.getContext());

        // configures automatic retries for failed attempts
        final Connection pausable;

        // For example, a count of 3 gives withRetries(verified, 3), while 0 or a negative count
        // leaves verified as is.
        if (config.getNumberOfRetries() > 0) {
            pausable = NxRemote.withRetries(verified, config.getNumberOfRetries());
        } else {
            pausable = verified;
        }

        // The wrapping order is connection, then retries, then authentication, so retried attempts
        // sit below the authentication layer.
        authenticating = NxRemote.authenticated(
                auth, pausable);

        final Dispatcher provider = RemoteFactory.createDispatcher();

        // The same authenticating connection serves both as the link's transport and as the
        // backing of the cached layer built from the cache and the dispatcher.
        remoteLink = NxRemote.createLink(authenticating, NxRemote.cached(
                cache, provider, authenticating), this.remote);

        dispatcher = provider;

        // normal setup of the repository
        this.syncEngine = synchronizer;

        // ClientVersionStore receives this while construction is still under way and only uses
        // remoteLink, which is assigned above; the sync wrapper doubles as the network for URI
        // lookups.
        encryptedStore = new EncryptedVersionStore(new ClientVersionStore(
                this), config.getNodeSerializer(), this.syncEngine);

        // This layer and the encrypted layer use the same serializer, so data serialized for
        // storage and for encryption shares one format.
        versionStore = new SerializableVersionStore(encryptedStore,
                config.getNodeSerializer(), config.getSerializabilityTest());

        // Must come after versionStore and remoteLink, which are both arguments: the local store
        // is built by VersionFactory over syncEngine, and remoteLink serves as the
        // ListenerRegistry.
        this.synchronizer = config.getSynchronizedNetworkFactory()
                .createSynchronizedNetwork(VersionFactory
                .createStoreWithDefaultTree(syncEngine),
                        versionStore, remoteLink, this.remote);

        // Created last because it needs both the finished network and the link.
        this.services = new RemoteServiceFactory(
                this.synchronizer, remoteLink, this.remote);
    }

    @Override
    public ServiceFactory getServiceFactory() {
        return services;
    }

    @Override
    public void authenticate(final String email, final String passwordIn) {

        auth.authenticate(email, passwordIn);
    }

    /**
     * Returns the client rather than the inner network, so calls made through the lock still pass
     * through the enter/exit guards below.
     */
    @Override
    public SyncNetwork getLock() {
        return this;
    }

    @Override
    public Remote getRemote() {
        return remote;
    }

    @Override
    public void synchronizeNode(final Reference<?> uri,
            final nx.sync.grammars.SyncCallback callback) {

        // Each guarded call pairs remote.enter with remote.exit; exit sits in finally so the
        // remote is released even when the delegated call throws.
        try {
            remote.enter();
            synchronizer.synchronizeNode(uri, callback);
        } finally {
            remote.exit();
        }

    }

    @Override
    public <GPResult extends DomainResult<?>, GPNetwork extends Network> void synchronize(
            final AbstractNetworkStatement<GPResult, GPNetwork> node,
            final CommitCallback callback) {

        try {
            remote.enter();
            synchronizer.synchronize(node, callback);
        } finally {
            remote.exit();
        }

    }

    @Override
    public SyncController getController() {
        // Returned without enter/exit, so callers get the inner network's controller directly.
        return synchronizer.getController();
    }

    @Override
    public List<ChainedVersionData> listVersions(
            final Addressable node, final Reference<?> previous,
            final Reference<?> next) {

        try {
            remote.enter();
            return synchronizer.listVersions(node, previous, next);
        } finally {
            remote.exit();
        }
    }

    @Override
    public List<ChainedVersionData> listVersionsBetween(
            final Addressable node,
            final ChainedVersionData last, final ChainedVersionData next) {

        try {
            remote.enter();
            return synchronizer.listVersionsBetween(node, last, next);
        } finally {
            remote.exit();
        }

    }

    @Override
    public ChainedVersionData getCurrentVersion(
            final Addressable node) {

        try {
            remote.enter();
            return synchronizer.getCurrentVersion(node);
        } finally {
            remote.exit();
        }
    }

    @Override
    public boolean hasVersion(final Addressable node) {

        try {
            remote.enter();
            return synchronizer.hasVersion(node);
        } finally {
            remote.exit();
        }
    }

    @Override
    public void storeVersion(final Addressable node,
            final ChainedVersion version) {

        try {
            remote.enter();
            synchronizer.storeVersion(node, version);
        } finally {
            remote.exit();
        }

    }

    @Override
    public void removeVersion(final Addressable node,
            final ChainedVersion version) {

        try {
            remote.enter();
            synchronizer.removeVersion(node, version);
        } finally {
            remote.exit();
        }

    }

    @Override
    public <GPResult, GPNetwork extends Network> GPResult execute(
            AbstractNetworkStatement<GPResult, GPNetwork> node) {

        try {
            remote.enter();
            return synchronizer.execute(node);
        } finally {
            remote.exit();
        }
    }

    private void dispatchCallback(final CallbackInvoker callback,
            final SendListener sendCallback) {

        // Here enter and exit are not in try/finally, so exit runs only when invokeWithCallback
        // returns normally.
        remote.enter();
        // Each call wraps sendCallback in a new ClientCallback, and the invoker then chooses
        // request or reply on the link.
        callback.invokeWithCallback(new ClientCallback(this, sendCallback),
                getRemoteLink());
        remote.exit();
    }

    @Override
    public void addListener(final EventListener event) {

        remote.enter();
        remoteLink.addListener(event);
        remote.exit();
    }

    @Override
    public void addListener(final StateListener listener) {
        remote.enter();
        remoteLink.addListener(listener);
        remote.exit();
    }

    @Override
    public boolean isActive() {
        // Read straight from the link, without enter/exit.
        return remoteLink.isActive();
    }

    @Override
    public void request(final SendListener callback) {
        // Callback chain: the SendListener is wrapped in a ClientCallback, which requestCallback
        // wraps in a SyncCallback for the link. The link's outcome travels back through the same
        // chain.
        dispatchCallback(new ClientRequestInvoker(this), callback);
    }

    /**
     * Called by ClientRequestInvoker while dispatchCallback holds the remote.
     */
    void requestCallback(final LocalCallback<String> callback,
            final RemoteLink impl) {

        impl.request(
                new SyncCallback(
                        this, callback));
    }

    /**
     * Reply counterpart of requestCallback, called by ClientReplyInvoker, with RemoteSyncCallback
     * as the link's listener.
     */
    final void replyCallback(final LocalCallback<String> callback, final RemoteLink impl) {

        impl.reply(
                new RemoteSyncCallback(
                        this, callback));
    }

    @Override
    public void reply(final SendListener callback) {

        dispatchCallback(
                new ClientReplyInvoker(
                        this), callback);
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void addShutdownAction(final WhenClientShutdown shutdownAction) {

        remote.beginShutdown();

        // While work is pending, a listener calls this method again on completion, which repeats
        // beginShutdown and rechecks for pending work. The guard keeps the work from completing
        // between the check and the listener being added.
        remote.enter();
        // While work is pending, nothing is shut down now; SyncCompletionListener triggers the
        // retry.
        if (synchronizer.getController().hasPendingWork()) {
            synchronizer.getController().addCompletionListener(
                    new SyncCompletionListener(this,
                            shutdownAction));
        } else {

            // Shutdown chain: the remote's completion reaches ShutdownCallbackAdapter, which
            // closes the link with a ClientShutdownAction, which sets closed and runs the user's
            // action.
            remote
                    .shutdown(new ShutdownCallbackAdapter(
                            this, shutdownAction));
        }
        remote.exit();
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public boolean isAvailable(final DomainResult<?> result) {

        // Delegated without enter/exit.
        return synchronizer.isAvailable(result);
    }

    @Override
    public void registerSecret(final String uri, final String secret) {
        // Secrets go to the authenticating connection, not to the link.
        authenticating.registerSecret(uri, secret);
    }

    @Override
    public boolean isTransactionActive() {
        // Transaction state lives in the remote link, and the client only forwards these calls.
        return remoteLink.isTransactionActive();
    }

    @Override
    public void beginTransaction() {
        remoteLink.beginTransaction();
    }

    @Override
    public void endTransaction(final ThenCallback callback) {
        remoteLink.endTransaction(callback);
    }

    @Override
    public void clearVersions(final Addressable node, final int maxAge,
            final ThenCallback callback) {
        // maxAge and the callback go to the link unchanged; no range check happens here.
        remoteLink.clearVersions(node, maxAge, callback);
    }

    @Override
    public void addThenListener(final ThenListener listener) {
        // The listener registrations from here on go to the link directly without enter/exit,
        // unlike the addListener overloads above.
        remoteLink.addThenListener(listener);
    }

    @Override
    public void addThenCallback(final ThenCallback callback) {
        remoteLink.addThenCallback(callback);
    }

    @Override
    public boolean hasListeners() {
        return remoteLink.hasListeners();
    }

    @Override
    public void addSendListener(final SendListener sendListener) {
        remoteLink.addSendListener(sendListener);
    }

    @Override
    public void removeSendListener(final SendListener listener) {
        remoteLink.removeSendListener(listener);
    }

}
