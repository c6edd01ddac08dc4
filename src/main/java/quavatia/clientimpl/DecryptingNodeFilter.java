/*
 * Mapper that EncryptedVersionStore passes to Translator.wrapTranslating. When a node's value is
 * an EncryptedNode or an AddressableEncryptedNode, it decrypts the data with the cipher registered
 * for the node's URI and deserializes the result into the new value. The URI comes from the node
 * itself when it is Addressable, and otherwise from a reference resolved in the store's network.
 */
package quavatia.clientimpl;

import quavatia.client.NodeSerializer;
import quavatia.crypto.Cipher;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.EncryptedNode;
import nx.core.nodes.v01.SerializedNode;
import nx.core.utils.NodeUtils;
import nx.sync.Mapper;

class DecryptingNodeFilter implements Mapper {

    final Network domain;

    final NodeSerializer serializer;

    final EncryptedVersionStore owner;

    DecryptingNodeFilter(final EncryptedVersionStore owner,
            final Network domain, final NodeSerializer serializer) {
        super();
        this.owner = owner;
        this.domain = domain;
        this.serializer = serializer;
    }

    @Override
    public Object map(final Object node) {

        // With no ciphers registered, nothing can be decrypted, so the URI lookup is skipped
        // entirely.
        if (owner.ciphers.size() == 0) {
            return node;
        }

        final String uri;

        if (node instanceof Addressable) {

            uri = ((Addressable) node).getURI();
        } else {
            uri = NodeReferences.getInstance().reference(node).getUri(
                    domain);
        }

        // Matching is by prefix: a cipher under the key "a/b" also covers the node "a/b/c".
        final Cipher cipher = owner.findCipher(uri);

        final Object n = NodeUtils.getValue(node);

        final String encrypted;

        if (n instanceof EncryptedNode) {
            encrypted = ((EncryptedNode) n).getEncryptedData();
        } else if (n instanceof AddressableEncryptedNode) {
            encrypted = ((AddressableEncryptedNode) n).getEncryptedData();
        } else {
            // the node is not encrypted -> do nothing
            return node;
        }

        // No cipher is registered for the node's URI -> leave it encrypted
        if (cipher == null) {
            return node;
        }

        final SerializedNode decrypted = new SerializedNode(
                cipher.decrypt(encrypted));

        // Only the value is replaced, so the node's wrapper stays as it was; with
        // NoOpNodeSerializer the new value is the SerializedNode itself.
        return NodeUtils.replaceValue(node, serializer.deserialize(decrypted));
    }

}
