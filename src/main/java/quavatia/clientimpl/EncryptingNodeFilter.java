/*
 * Mapper that EncryptedVersionStore passes to Translator.wrapForwarding. It serializes a node's
 * value, encrypts the data with the cipher found for the node's URI, and puts an EncryptedNode in
 * its place, or an AddressableEncryptedNode that carries the URI.
 */
package quavatia.clientimpl;

import quavatia.client.NodeSerializer;
import quavatia.crypto.Cipher;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.EncryptedNode;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NodeUtils;
import nx.sync.Mapper;

class EncryptingNodeFilter implements Mapper {

    final Network domain;

    final NodeSerializer serializer;

    final EncryptedVersionStore owner;

    EncryptingNodeFilter(final EncryptedVersionStore owner,
            final Network domain, final NodeSerializer serializer) {
        super();
        this.owner = owner;
        this.domain = domain;
        this.serializer = serializer;
    }

    @Override
    public Object map(final Object node) {

        // With no ciphers at all, the URI lookup is skipped and the node is returned as is.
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

        final Cipher cipher = owner.findCipher(uri);

        final Object n = NodeUtils.getValue(node);

        // Reference values pass through unencrypted, even when a cipher matches their URI.
        if (n instanceof Reference) {
            return node;
        }

        // No cipher is registered for the node's URI -> leave it untouched
        if (cipher == null) {
            return node;
        }

        // Uses the configured NodeSerializer; with NoOpNodeSerializer this throws
        // IllegalStateException whenever a cipher matches a non-reference value.
        final String encrypted = cipher
                .encrypt(serializer.serialize(n).getData());

        final Object result;

        // The wrapper type follows the input, and DecryptingNodeFilter reads the data back from
        // either form.
        if (node instanceof Addressable) {

            result = new AddressableEncryptedNode(encrypted,
                    ((Addressable) node).getURI());
        } else {
            result = new EncryptedNode(encrypted);
        }

        return NodeUtils.replaceValue(node, result);
    }

}
