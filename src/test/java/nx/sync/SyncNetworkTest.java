/*
 * Tests SyncNetwork clients against a store they reach through the message layer in process.
 * throughMessages wraps a server-side RemoteConfig in a client link. The server side is either a
 * resolved network over a VersionStore or a VersionedSyncService whose commit or fetchVersions is
 * overridden to fail or conflict. Each test creates one or two clients, each with its own local
 * VersionStore, over the same remote, then executes or synchronizes statements. It then checks the
 * server store, the local stores and what the Results or Outcome callbacks recorded. Because
 * answers come back on the calling thread, the assertions follow the calls directly without
 * waiting.
 */
package nx.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.sync.detached.DetachedTreeProvider;
import app.sync.versioned.VersionedSyncService;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import nx.auth.Authenticators;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.Nodes;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.persistence.Statements;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.NxRemote;
import nx.sync.grammars.CommitCallback;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import quavatia.auth.AuthenticatingConnection;
import quavatia.client.DefaultClientConfig;
import quavatia.listeners.Guarantee;
import quavatia.listeners.ListenerRegistry;
import quavatia.listeners.SendListener;
import quavatia.listeners.ThenCallback;
import quavatia.listeners.ThenListener;
import quavatia.remote.CommitListener;
import quavatia.remote.RemoteConfig;
import quavatia.remote.VersionListener;
import quavatia.wiring.RemoteFactory;
import remote.cache.PassThroughRemote;

class SyncNetworkTest {

    /**
     * The store as a client reaches it: the client's link sends messages to the back end's chain, in process (the
     * client context is left out, so answers come back on the calling thread).
     */
    static RemoteConfig throughMessages(final RemoteConfig store) {
        // The connection is authenticated with Authenticators.create(). It sits over a
        // DefaultClientConfig whose remote passes calls straight to the remote created from the
        // given store.
        final AuthenticatingConnection connection = NxRemote.authenticated(Authenticators.create(),
                new DefaultClientConfig(new PassThroughRemote(RemoteFactory.createRemote(store))).getConnection());
        // The same connection goes both to the link and to the cached dispatcher, so both send
        // over the one authenticated connection.
        return NxRemote.createLink(connection, NxRemote.cached(Guarantee.NONE, nx.remote.RemoteFactory.createDispatcher(), connection), null);
    }

    /**
     * Records the results of one synchronization; anything but a result fails the test.
     */
    static class Results extends SyncCallback {
        /**
         * The results keep their arrival order, and tests compare them to a one-element list, so a
         * second thenDo for the same pull would fail the assertion.
         */
        final List<SynchronizationResult> results = new ArrayList<SynchronizationResult>();

        @Override
        public void thenDo(Object node, SynchronizationResult result) {
            results.add(result);
        }

        @Override
        public void onUndefined(Reference<?> reference) {
            // fail throws an AssertionFailedError from inside the callback, so an undefined or
            // unauthorized node is never recorded as a result.
            fail("undefined: " + reference);
        }

        @Override
        public void onUnauthorized(AuthorizationToken authToken, String nodeId) {
            fail("unauthorized: " + nodeId);
        }
    }

    /**
     * Records the outcomes of one commit.
     */
    static class Outcome extends CommitCallback {
        /**
         * Each outcome is recorded as a short name in arrival order, and tests compare the whole
         * list, so an extra or repeated outcome fails them.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void onSuccessfullyCommitted(ChainedVersionData chain, Reference<ChainedVersionData> committedVersion) {
            events.add("committed");
        }

        @Override
        public void onUnauthorized(AuthorizationToken authToken, String nodeId) {
            events.add("unauthorized");
        }

        @Override
        public void onFailure(Throwable t) {
            // The throwable's message is kept so that a test can tell which failure arrived.
            events.add("failure: " + t.getMessage());
        }

        @Override
        public void onImpossible(ChainedVersionData nodeVersion, ValidationMessage validationMessage) {
            events.add("impossible");
        }
    }

    @Test
    void localChangeIsCommittedToTheStoreAndPulledBySecondClient() {
        VersionStore server = VersionFactory.createDefaultStore();
        // The remote is built once and shared by both clients, so they reach the same server
        // store.
        RemoteConfig remote = throughMessages(SyncFactory.createResolvedNetworkWithDefaultTree(server));
        VersionStore firstLocal = VersionFactory.createDefaultStore();
        VersionStore secondLocal = VersionFactory.createDefaultStore();
        SyncNetwork first = SyncFactory.createSyncNetworkWith(firstLocal, remote, null, null);
        SyncNetwork second = SyncFactory.createSyncNetworkWith(secondLocal, remote, null, null);

        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        // execute commits the change to the store, and the next line checks that the server
        // already holds a version of the node.
        first.execute(Statements.create().of(node));

        assertNotNull(server.getCurrentVersion(node), "the local change reached the store as a version");

        Results results = new Results();
        // The second client has no copy of the node, so synchronizing it by URI pulls it from the
        // store and reports CHANGED.
        second.synchronizeNode(NodeReferences.reference(node.getURI()), results);

        assertEquals(List.of(SynchronizationResult.CHANGED), results.results);
        // evaluate on secondLocal reads the node from the second client's own store, not from the
        // server's.
        Object pulled = NodeReferences.lookup().node(node.getURI()).evaluate(secondLocal);
        assertEquals("hello", ((AddressableValue<?>) pulled).getValue());
    }

    @Test
    void newerVersionOnTheStoreIsPulledIntoAClientThatHoldsTheNode() {
        VersionStore server = VersionFactory.createDefaultStore();
        VersionStore secondLocal = VersionFactory.createDefaultStore();
        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        // The second client already holds the node when the store receives the first client's
        // replace, so this pull updates an existing copy.
        Results results = pullReplacedNode(throughMessages(SyncFactory.createResolvedNetworkWithDefaultTree(server)), secondLocal, node);

        assertEquals(List.of(SynchronizationResult.CHANGED), results.results);
        // Equal version numbers show that the client took the store's latest version, not an older
        // one.
        assertEquals(server.getCurrentVersion(node).getVersionNumber(), secondLocal.getCurrentVersion(node).getVersionNumber());
        Object pulled = NodeReferences.lookup().node(node.getURI()).evaluate(secondLocal);
        assertEquals("changed", ((AddressableValue<?>) pulled).getValue());
    }

    @Test
    void newerVersionInAListThatAlsoHoldsTheKnownOneIsPulled() {
        VersionStore server = VersionFactory.createDefaultStore();
        // answers every pull from the node's first version on, so the list also holds the version the client knows
        RemoteConfig fromStart = throughMessages(new VersionedSyncService(server, new DetachedTreeProvider()) {
            @Override
            public void fetchVersions(Addressable node, Reference<ChainedVersionData> version, VersionListener callback) {
                // The requested version is swapped for the node's initial version, so the service
                // answers from the start. The client must then skip the version it already holds
                // and apply the newer one.
                super.fetchVersions(node, NodeReferences.referenceTo(VersionFactory.initialVersion(node)), callback);
            }
        });
        VersionStore secondLocal = VersionFactory.createDefaultStore();
        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        Results results = pullReplacedNode(fromStart, secondLocal, node);

        assertEquals(List.of(SynchronizationResult.CHANGED), results.results);
        assertEquals("changed", ((AddressableValue<?>) NodeReferences.lookup().node(node.getURI()).evaluate(secondLocal)).getValue());
    }

    /** A client that holds the node pulls another client's replace of it; gives the pull's results. */
    private static Results pullReplacedNode(RemoteConfig remote, VersionStore secondLocal, Addressable node) {
        // The first client's local store is not kept, since only its commits to the shared remote
        // matter here.
        SyncNetwork first = SyncFactory.createSyncNetworkWith(VersionFactory.createDefaultStore(), remote, null, null);
        SyncNetwork second = SyncFactory.createSyncNetworkWith(secondLocal, remote, null, null);
        first.execute(Statements.create().of(node));
        // The first pull gives the second client its copy. Its Results are thrown away but still
        // fail the test on an undefined or unauthorized node.
        second.synchronizeNode(NodeReferences.reference(node.getURI()), new Results());
        // The replace is committed by the first client after the second client holds the node, so
        // the next pull has a newer version to fetch.
        first.execute(Statements.replace().target(node).with(Nodes.wrap("changed").atUri(node.getURI())));
        Results results = new Results();
        second.synchronizeNode(NodeReferences.reference(node.getURI()), results);
        return results;
    }

    @Test
    void repeatedCommitsKeepOneSendListenerRegistered() {
        final List<SendListener> sendListeners = new ArrayList<SendListener>();
        // The registry records only send listeners and ignores then-listeners. hasListeners
        // reflects whether any send listener is left.
        ListenerRegistry registry = new ListenerRegistry() {
            public void addThenListener(ThenListener listener) {
            }

            public void addThenCallback(ThenCallback callback) {
            }

            public boolean hasListeners() {
                return !sendListeners.isEmpty();
            }

            public void addSendListener(SendListener listener) {
                sendListeners.add(listener);
            }

            public void removeSendListener(SendListener listener) {
                sendListeners.remove(listener);
            }
        };
        RemoteConfig remote = throughMessages(SyncFactory.createResolvedNetworkWithDefaultTree(VersionFactory.createDefaultStore()));
        // The recording registry is passed as the third argument, so the client registers its send
        // listeners there.
        SyncNetwork client = SyncFactory.createSyncNetworkWith(VersionFactory.createDefaultStore(), remote, registry, null);

        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        client.execute(Statements.create().of(node));
        client.execute(Statements.replace().target(node).with(Nodes.wrap("changed").atUri(node.getURI())));

        // Two commits leave exactly one send listener, so listeners do not pile up with each
        // commit.
        assertEquals(1, sendListeners.size());
    }

    @Test
    void conflictingLocalCommitIsRevertedAndTheNodeTakesTheStoresVersion() {
        VersionStore server = VersionFactory.createDefaultStore();
        RemoteConfig remote = throughMessages(SyncFactory.createResolvedNetworkWithDefaultTree(server));
        VersionStore firstLocal = VersionFactory.createDefaultStore();
        SyncNetwork first = SyncFactory.createSyncNetworkWith(firstLocal, remote, null, null);
        SyncNetwork second = SyncFactory.createSyncNetworkWith(VersionFactory.createDefaultStore(), remote, null, null);

        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        first.execute(Statements.create().of(node));
        second.synchronizeNode(NodeReferences.reference(node.getURI()), new Results());
        // The removal is committed by the second client, so the store moves past the version the
        // first client holds.
        second.execute(new ManagedRemoveFromNetworkStatement(StatementFactory.remove().node(node).fromNetwork()));

        // first has not seen the removal: its replace conflicts with the store, is undone locally,
        // the removal is pulled, and replaying the replace is then impossible
        Outcome outcome = new Outcome();
        first.synchronize(Statements.replace().target(node).with(Nodes.wrap("first").atUri(node.getURI())), outcome);

        assertEquals(List.of("impossible"), outcome.events);
        assertEquals(3, server.getCurrentVersion(node).getVersionNumber());
        // After the removal is pulled, the node no longer evaluates in the first client's local
        // store.
        assertNull(NodeReferences.lookup().node(node.getURI()).evaluate(firstLocal));
    }

    @Test
    void failedCommitIsUndoneLocallyAndReported() {
        VersionStore server = VersionFactory.createDefaultStore();
        // Every commit fails at once without touching the store. That is why the store has no
        // version of the node afterwards and the client must undo its local create.
        RemoteConfig failing = throughMessages(new VersionedSyncService(server, new DetachedTreeProvider()) {
            @Override
            public void commit(ChainedVersionData clientVersion, RelativeVersionData serverVersion, CommitListener callback) {
                callback.onFailure(new Exception("store unavailable"));
            }
        });
        VersionStore local = VersionFactory.createDefaultStore();
        SyncNetwork client = SyncFactory.createSyncNetworkWith(local, failing, null, null);

        Addressable node = Nodes.wrap("hello").atUri("http://localhost/test/node");
        Outcome outcome = new Outcome();
        // synchronize is used instead of execute so that the outcome reaches the given
        // CommitCallback.
        client.synchronize(Statements.create().of(node), outcome);

        assertEquals(List.of("failure: store unavailable"), outcome.events);
        assertNull(NodeReferences.lookup().node(node.getURI()).evaluate(local));
        assertNull(server.getCurrentVersion(node));
    }

    @Test
    void failedPullAfterAConflictingCommitIsReported() {
        // Every commit reports a conflict, which makes the client pull, and every pull fails. This
        // reaches the case where the pull that follows a conflict goes wrong.
        RemoteConfig failing = throughMessages(new VersionedSyncService(VersionFactory.createDefaultStore(), new DetachedTreeProvider()) {
            @Override
            public void commit(ChainedVersionData clientVersion, RelativeVersionData serverVersion, CommitListener callback) {
                callback.onConflict();
            }

            @Override
            public void fetchVersions(Addressable node, Reference<ChainedVersionData> version, VersionListener callback) {
                callback.onFailure(new Exception("store unavailable"));
            }
        });
        SyncNetwork client = SyncFactory.createSyncNetworkWith(VersionFactory.createDefaultStore(), failing, null, null);

        Outcome outcome = new Outcome();
        client.synchronize(Statements.create().of(Nodes.wrap("hello").atUri("http://localhost/test/node")), outcome);

        // the failed pull reaches the commit's callback as a failure
        assertEquals(1, outcome.events.size());
        // Only the "failure: " prefix is checked, so the wording of the failure's message is not
        // fixed. The event list is passed as the assertion message for diagnosis.
        assertTrue(outcome.events.get(0).startsWith("failure: "), outcome.events.toString());
    }
}
