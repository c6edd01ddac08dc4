/*
 * Tests wrappers that transform nodes passing through a remote. Translator.wrapForwarding maps
 * nodes in outgoing commits, and Translator.wrapTranslating maps nodes in fetched versions, each
 * with a Mapper that changes the case of strings and passes other nodes on. Two further tests put
 * an EncryptedVersionStore, with one cipher registered for a URI prefix, in front of a server
 * backed by a local VersionStore. They check that nodes outside that prefix pass through it
 * unchanged in both directions. A Listener records every callback into a list, so each test
 * asserts on what arrived and in what order.
 */
package app.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import app.sync.callbacks.SyncCallback;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.sync.AuthorizationToken;
import nx.sync.Mapper;
import nx.sync.SyncFactory;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import quavatia.client.NxClientFactory;
import quavatia.clientimpl.EncryptedVersionStore;
import quavatia.crypto.Cipher;
import quavatia.remote.CommitListener;
import quavatia.remote.RemoteConfig;
import quavatia.remote.VersionListener;

public class TranslatorTest {

	/** Maps strings with the given case and leaves every other node as it is. */
	private static Mapper strings(final boolean upper) {
		return new Mapper() {
			@Override
			public Object map(final Object node) {
				// Non-strings, such as the Addressable roots, come back as the same object; with
				// upper set to true, "Value" becomes "VALUE", and with false, "VALUE" becomes
				// "value".
				return node instanceof String ? (upper ? ((String) node).toUpperCase() : ((String) node).toLowerCase()) : node;
			}
		};
	}

	@Test
	public void commitsAreMappedGoingOutAndFetchedVersionsComingIn() {
		final AddressableValue<String> root = new AddressableValue<String>("http://localhost/translate/root", "root");
		final VersionStore store = VersionFactory.createStoreWithDefaultTree(NodeReferences.newNetwork());
		store.execute(StatementFactory.put().node(root));
		final RemoteConfig server = SyncFactory.createResolvedNetworkWithDefaultTree(store);
		final ChainedVersionData created = store.getCurrentVersion(root);
		final List<Object> received = new ArrayList<Object>();
		final Listener listener = new Listener(received);

		final ManagedAppendStatement append = new ManagedAppendStatement(new AppendStatement(root, "Value"));
		// Upper-casing on the way out means the store receives "VALUE"; the commit is version
		// number 1 and builds on the root's version taken right after the put.
		Translator.wrapForwarding(server, strings(true)).commit(
				new ChainedVersionData(append, append.getUndoStatement(), 1, null, "http://localhost/client/v"),
				new RelativeVersionData(NodeReferences.versionReference(created), 0), listener);
		// Fetching versions after that put returns the commit just made, and the lower-casing
		// wrapper turns the stored "VALUE" into "value" before the shared listener sees it.
		Translator.wrapTranslating(server, strings(false)).fetchVersions(root, NodeReferences.versionReference(created), listener);

		assertEquals(Arrays.asList("VALUE"), NodeReferences.children().of(root).in(store));
		// There is one entry per call, in call order: first the commit's confirmation, then the
		// fetched child.
		assertEquals(Arrays.asList("committed", "value"), received);
	}

	private final AddressableValue<String> root = new AddressableValue<String>("http://localhost/translate/root", "root");
	private final VersionStore store = VersionFactory.createStoreWithDefaultTree(NodeReferences.newNetwork());
	private final List<Object> received = new ArrayList<Object>();

	/** Appends the child to the root on the store through the remote; gives the root's version before. */
	private ChainedVersionData appendThrough(final RemoteConfig remote, final Object child) {
		// The root is put on the store directly, not through the remote, so the commit below has a
		// current version of the root to name as its base.
		store.execute(StatementFactory.put().node(root));
		final ChainedVersionData created = store.getCurrentVersion(root);
		final ManagedAppendStatement append = new ManagedAppendStatement(new AppendStatement(root, child));
		remote.commit(new ChainedVersionData(append, append.getUndoStatement(), 1, null, "http://localhost/client/v"),
				new RelativeVersionData(NodeReferences.versionReference(created), 0), new Listener(received));
		return created;
	}

	/** Encrypts and decrypts only nodes below http://localhost/secret, with the client's serializer. */
	private static RemoteConfig encryptingSecrets(final RemoteConfig server) {
		return new EncryptedVersionStore(server, NxClientFactory.NODE_SERIALIZER, NodeReferences.newNetwork()) {
			{
				// The instance initializer runs after the superclass constructor and registers one
				// cipher in the inherited ciphers map under a URI prefix; the children in these
				// tests lie under /translate, outside that prefix.
				ciphers.put("http://localhost/secret", new Cipher(new SecretKeySpec(new byte[16], "AES")));
			}
		};
	}

	@Test
	public void nodeOutsideTheCiphersPrefixesIsCommittedUnencrypted() {
		final AddressableValue<String> child = new AddressableValue<String>("http://localhost/translate/root/child", "Value");

		appendThrough(encryptingSecrets(SyncFactory.createResolvedNetworkWithDefaultTree(store)), child);

		assertEquals(Arrays.asList("committed"), received);
		assertEquals(Arrays.asList(child), NodeReferences.children().of(root).in(store));
	}

	@Test
	public void encryptedNodeOutsideTheCiphersPrefixesIsFetchedEncrypted() {
		final AddressableEncryptedNode child = new AddressableEncryptedNode("data", "http://localhost/translate/root/child");
		// The encrypted node is committed through a plain remote, without the encrypting wrapper,
		// so it is already stored when the wrapped remote fetches it.
		final ChainedVersionData created = appendThrough(SyncFactory.createResolvedNetworkWithDefaultTree(store), child);

		encryptingSecrets(SyncFactory.createResolvedNetworkWithDefaultTree(store)).fetchVersions(root,
				NodeReferences.versionReference(created), new Listener(received));

		// The fetched child is the last entry, and its encrypted data is still "data", so the
		// wrapper passed a node outside its prefix through unchanged.
		assertEquals("data", ((AddressableEncryptedNode) received.get(received.size() - 1)).getEncryptedData());
	}

	/**
	 * Records each callback as a short string, or as the Throwable itself for failures, into the
	 * list it shares with its test.
	 */
	private static class Listener implements CommitListener, VersionListener, SyncCallback {
		private final List<Object> received;

		Listener(final List<Object> received) {
			this.received = received;
		}

		@Override
		public void onCommitted(final Reference<ChainedVersionData> committedVersion, final int versionNumber, final Reference<ChainedVersionData> previousVersion) {
			received.add("committed");
		}

		@Override
		public void onVersions(final List<ChainedVersionData> chainedVersions, final List<TreeNode<VersionedNode>> commits) {
			for (final ChainedVersionData version : chainedVersions) {
				// Each statement is cast to AppendStatement, so a fetched version built from
				// another statement type would throw ClassCastException here; the entry recorded
				// is the appended child after any mapping.
				received.add(((AppendStatement) version.getDoStatement().getStatement()).getChild());
			}
		}

		@Override
		public void onInvalid(final ChainedVersionData node, final ValidationMessage message) {
			received.add("invalid");
		}

		@Override
		public void onVersionAlreadyKnown() {
			received.add("already known");
		}

		@Override
		public void onConflict() {
			received.add("conflict");
		}

		@Override
		public void onUpToDate() {
			received.add("up to date");
		}

		@Override
		public void onFailure(final Throwable e) {
			received.add(e);
		}

		@Override
		public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
			received.add("unauthorized");
		}
	}
}
