/*
 * Implements the DSL on the nx engine: each entry point builds a grammar bound to this dsl and to
 * a new operation factory, and the grammar runs the operation once its chain is complete. Clients
 * from createClient are wrapped and kept in the client manager, which shutdown and
 * shutdownAllClients use. During a shutdown of all clients, shutdownGuard and the manager's
 * UNSAFE_UNREGISTER are set together, which blocks new registrations and lets already unregistered
 * clients pass. User registration, logins and seeding go straight to the remote session of the
 * unwrapped client, and forwarders carry the callbacks.
 */
package one.engine.nx.internal;

import quavatia.client.ClientConfig;
import quavatia.client.NxClientFactory;

import java.io.Serializable;
import java.util.List;

import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.nodes.v01.Reference;
import nx.remote.NxRemote;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.grammars.AppendGrammar;
import one.core.dsl.grammars.AppendSafeGrammar;
import one.core.dsl.grammars.BeginTransactionGrammarData;
import one.core.dsl.grammars.ClearVersionsGrammar;
import one.core.dsl.grammars.CommitGrammar;
import one.core.dsl.grammars.CommitTransactionGrammar;
import one.core.dsl.grammars.DereferenceGrammar;
import one.core.dsl.grammars.InsertGrammar;
import one.core.dsl.grammars.InsertSafeGrammar;
import one.core.dsl.grammars.IsLoadedGrammar;
import one.core.dsl.grammars.LoadGrammarUntyped;
import one.core.dsl.grammars.LoginWithSessionIdParameters;
import one.core.dsl.grammars.LoginWithUserDetailsParameters;
import one.core.dsl.grammars.MonitorNodeGrammar;
import one.core.dsl.grammars.OneValueGrammar;
import one.core.dsl.grammars.PostMessageGrammar;
import one.core.dsl.grammars.ReferenceGrammar;
import one.core.dsl.grammars.RegisterUserParameters;
import one.core.dsl.grammars.RemoveGrammar;
import one.core.dsl.grammars.RemoveSafeGrammar;
import one.core.dsl.grammars.ReplaceGrammar;
import one.core.dsl.grammars.ReplaceSafeGrammar;
import one.core.dsl.grammars.ShutdownGrammar;
import one.core.dsl.grammars.nodes.NewNodeWithParameterGrammar;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.select.SelectFromGrammar;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.engine.nx.nodes.v01.ReferenceData;
import one.engine.nx.nodes.v01.TypedReferenceData;
import one.engine.nx.utils.Wrappers;

/**
 * The DSL on the nx engine: each entry creates its grammar with the factory of its operation.
 * Clients are created with the given client configuration.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class DefaultOneDsl implements CoreDsl, PrivateDsl {

    /**
     * Set while all clients are shut down; no client can be registered then.
     */
    volatile boolean shutdownGuard = false;

    // Passed to NxClientFactory for every client this dsl creates.
    private final ClientConfig config;

    // Its methods are synchronized, so clients can register and unregister from several threads.
    private final ClientManager clients = new ClientManager();

    public DefaultOneDsl(ClientConfig config) {
        this.config = config;
    }

    @Override
    public CoreDsl getDefaults() {
        return this;
    }

    @Override
    public OneClient createClient() {
        // The engine client is wrapped before it is registered, so the manager and later shutdowns
        // see only the wrapped client.
        final OneClient client = Wrappers.wrapClient(NxClientFactory.create(config), this);
        registerClient(client);
        return client;
    }

    @Override
    public void registerClient(OneClient client) {
        // Throws while shutdownAllClients runs, so no client can join a list that is being shut
        // down.
        if (shutdownGuard) {
            throw new IllegalStateException("Cannot register a client while all clients are shut down.");
        }
        clients.register(client);
    }

    @Override
    public LoadGrammarUntyped load(Object node) {
        // The false flag marks a plain load; reload below passes true on the same path.
        return new LoadGrammarUntyped(node, false, this, new LoadOperationFactory(this));
    }

    @Override
    public LoadGrammarUntyped reload(Object node) {
        return new LoadGrammarUntyped(node, true, this, new LoadOperationFactory(this));
    }

    @Override
    public <GType> OneTypedReference<GType> reference(String uri) {
        // The untyped ReferenceData is cast through the wildcard so the caller picks any GType;
        // the node's value type is not checked here.
        return (OneTypedReference<GType>) (OneTypedReference<?>) new ReferenceData(uri);
    }

    @Override
    public <GType> OneTypedReference<OneValue<GType>> reference(OneValue<GType> value) {
        // Only the value's address goes into the reference; the value itself is not kept.
        return new TypedReferenceData<OneValue<GType>>(value.getId());
    }

    @Override
    public ReferenceGrammar reference(Object node) {
        return new ReferenceGrammar<Object>(node, this, new ReferenceOperationFactory(this));
    }

    @Override
    public IsLoadedGrammar isLoaded(Object node) {
        return new IsLoadedGrammar(node, this, new IsLoadedOperationFactory(this));
    }

    @Override
    public DereferenceGrammar dereference(OneTypedReference<?> reference) {
        return new DereferenceGrammar(reference, this, new DereferenceOperationFactory(this));
    }

    @Override
    public <GType> AppendGrammar<GType> append(GType value) {
        // All four append and insert entries share this factory type; the grammar's safe and
        // insert flags tell the variants apart.
        return new AppendGrammar<GType>(value, this, new AppendOrInsertOperationFactory(this));
    }

    @Override
    public <GType> AppendSafeGrammar<GType> appendSafe(GType value) {
        return new AppendSafeGrammar<GType>(value, this, new AppendOrInsertOperationFactory(this));
    }

    @Override
    public <GType> InsertGrammar<GType> insert(GType value) {
        return new InsertGrammar<GType>(value, this, new AppendOrInsertOperationFactory(this));
    }

    @Override
    public <GType> InsertSafeGrammar<GType> insertSafe(GType value) {
        return new InsertSafeGrammar<GType>(value, this, new AppendOrInsertOperationFactory(this));
    }

    @Override
    public ReplaceGrammar<Object> replace(Object node) {
        // replace and replaceSafe share UpdateOperationFactory; only the grammar class differs.
        return new ReplaceGrammar<Object>(node, this, new UpdateOperationFactory(this));
    }

    @Override
    public ReplaceSafeGrammar<Object> replaceSafe(Object node) {
        return new ReplaceSafeGrammar<Object>(node, this, new UpdateOperationFactory(this));
    }

    @Override
    public RemoveGrammar remove(Object node) {
        return new RemoveGrammar(node, this, new RemoveOperationFactory(this));
    }

    @Override
    public RemoveSafeGrammar removeSafe(Object node) {
        return new RemoveSafeGrammar(node, this, new RemoveOperationFactory(this));
    }

    @Override
    public SelectFromGrammar selectFrom(Object node) {
        // The first factory serves the fast address list, the second the filtered select with a
        // callback.
        return new SelectFromGrammar(node, this, new SelectChildrenReferencesOperationFactory(this),
                new SelectNodesOperationFactory(this));
    }

    @Override
    public MonitorNodeGrammar monitor(Object node) {
        return new MonitorNodeGrammar(node, this, new MonitorOperationFactory(this));
    }

    @Override
    public PostMessageGrammar post(Serializable message) {
        return new PostMessageGrammar(message, this, new PostMessageOperationFactory(this));
    }

    @Override
    public NewNodeWithParameterGrammar newNode(Object value) {
        return new NewNodeWithValue(this, value);
    }

    @Override
    public <GType> OneValueGrammar<GType> value(GType value) {
        // This grammar gets no dsl, only its factory.
        return new OneValueGrammar<GType>(value, new OneValueOperationFactory(this));
    }

    @Override
    public CommitGrammar commit(OneClient client) {
        return new CommitGrammar(client, this, new CommitOperationFactory(this));
    }

    @Override
    public void beginTransaction(OneClient client) {
        // Runs at once with no callback, because the data class opens execute().
        new BeginTransactionGrammarData(client, this, new BeginTransactionOperationFactory(this)).execute();
    }

    @Override
    public CommitTransactionGrammar commitTransaction(OneClient client) {
        return new CommitTransactionGrammar(client, this, new CommitTransactionOperationFactory(this));
    }

    @Override
    public ClearVersionsGrammar clearVersions(Object node) {
        return new ClearVersionsGrammar(node, this, new ClearVersionsOperationFactory(this));
    }

    /**
     * The client is no longer one of the registered clients from here on.
     */
    @Override
    public ShutdownGrammar shutdown(OneClient client) {
        // Unregistering comes first, so a client that is not registered throws
        // IllegalStateException before any grammar exists, unless UNSAFE_UNREGISTER is set. The
        // client stays unregistered even if and() is never called.
        clients.unregister(client);
        return new ShutdownGrammar(client, this, new ShutdownOperationFactory(this));
    }

    @Override
    public And<WhenShutdown> shutdownAllClients() {
        return new And<WhenShutdown>() {
            @Override
            public void and(WhenShutdown callback) {
                // Both flags are set before the list is read: new registrations fail, and clients
                // that are already gone do not make unregister throw.
                shutdownGuard = true;
                ClientManager.UNSAFE_UNREGISTER = true;
                // A copy is read, so the unregister inside each shutdown call cannot change the
                // list during the loop.
                final List<OneClient> all = clients.getClients();
                // The latch would report an empty list from its constructor, before its fields
                // are set, so no latch is made then.
                if (all.isEmpty()) {
                    // Flags are reset before the callback, so the callback can register clients
                    // again.
                    ClientManager.UNSAFE_UNREGISTER = false;
                    shutdownGuard = false;
                    callback.thenDo();
                    return;
                }
                // The latch counts one completion per client; with three clients, the callback
                // runs after the third shutdown reports.
                final ShutdownAllLatch latch = new ShutdownAllLatch(DefaultOneDsl.this,
                        all.size(), callback);
                for (final OneClient client : all) {
                    // Each shutdown unregisters its client and then reports to the shared latch.
                    shutdown(client).and(new ShutdownLatchCallback(DefaultOneDsl.this, latch));
                }
            }
        };
    }

    @Override
    public void seed(OneClient client, WhenSeeded callback) {
        // Seeding runs on the engine client's remote session; the loader gets the wrapped client
        // and the callback.
        NxRemote.seed(Wrappers.unwrapClient(client).getRemoteSession(),
                new SeedNodeLoader(this, callback, client));
    }

    @Override
    public void registerUser(RegisterUserParameters p) {
        // The whole parameter object goes to the forwarder, so it can reach the callback once the
        // server answers.
        NxRemote.registerUser(Wrappers.unwrapClient(p.getClient()).getRemoteSession(), p.getEmail(),
                p.getPassword(), p.getApplication(), new RegisterUserForwarder(this, p));
    }

    @Override
    public void loginWithUserDetails(LoginWithUserDetailsParameters p) {
        // Same pattern as registerUser, with the login forwarder.
        NxRemote.loginWithUserDetails(Wrappers.unwrapClient(p.getClient()).getRemoteSession(), p.getEmail(),
                p.getPassword(), p.getApplication(), new LoginForwarder(this, p));
    }

    @Override
    public void loginWithSessionId(LoginWithSessionIdParameters p) {
        // Sends the session token in place of email and password.
        NxRemote.loginWithSessionId(Wrappers.unwrapClient(p.getClient()).getRemoteSession(),
                p.getSessionId(), p.getApplication(), new LoginSessionForwarder(this, p));
    }

    /**
     * References of the engine become references of the DSL, and a value the engine gave an
     * address only for the time being is given without it; other nodes stay as they are.
     */
    @Override
    public Object wrap(Object node) {
        // An engine reference that is already a typed DSL reference is returned unchanged; only
        // untyped ones are rebuilt from their URI.
        if (node instanceof Reference && !(node instanceof OneTypedReference)) {
            return new ReferenceData(((Reference<?>) node).getURI());
        }
        if (node instanceof TemporaryAddressableDecorator) {
            // Returns the inner value, so the temporary address is dropped.
            return ((TemporaryAddressableDecorator<?>) node).getDecoratedValue();
        }
        return node;
    }
}
