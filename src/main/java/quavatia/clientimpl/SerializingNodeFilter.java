/*
 * Mapper that SerializableVersionStore passes to Translator.wrapTranslating. It deserializes node
 * values that are a SerializedNode or an AddressableSerializedNode and leaves all other values
 * untouched.
 */
package quavatia.clientimpl;

import quavatia.client.NodeSerializer;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;
import nx.core.utils.NodeUtils;
import nx.sync.Mapper;

class SerializingNodeFilter implements Mapper {

    final NodeSerializer serializer;

    final SerializableVersionStore owner;

    SerializingNodeFilter(final SerializableVersionStore owner,
            final NodeSerializer serializer) {
        super();
        this.owner = owner;
        this.serializer = serializer;
    }

    @Override
    public Object map(final Object node) {

        final Object n = NodeUtils.getValue(node);

        final SerializedNode serialized;

        if (n instanceof SerializedNode) {
            serialized = (SerializedNode) n;
        } else if (n instanceof AddressableSerializedNode) {
            // The addressable form is reduced to a plain SerializedNode of its data, so the
            // serializer sees a single input type and does not receive the URI.
            serialized = new SerializedNode(((AddressableSerializedNode) n)
                    .getData());
        } else {

            // the node is not serialized -> do nothing
            return node;
        }

        return NodeUtils.replaceValue(node, serializer.deserialize(serialized));
    }

}
