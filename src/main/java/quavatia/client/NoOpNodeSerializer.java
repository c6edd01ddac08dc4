/*
 * NodeSerializer stub exposed as NxClientFactory.NODE_SERIALIZER: both serialize methods throw
 * IllegalStateException, while deserialize hands the SerializedNode back unchanged.
 */
package quavatia.client;

import nx.core.Addressable;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;

final class NoOpNodeSerializer implements NodeSerializer {

    @Override
    public SerializedNode serialize(final Object node) {
        throw new IllegalStateException(
                "Node serialization not supported for NxAbstractClient. Node ["
                        + node + "] could not be serialized");
    }

    @Override
    public Object deserialize(final SerializedNode node) {
        // Returning the input means SerializingNodeFilter and DecryptingNodeFilter store the
        // SerializedNode itself as the node value instead of failing.
        return node;
    }

    @Override
    public AddressableSerializedNode serializeAddressable(final Addressable node) {
        throw new IllegalStateException(
                "Node deserialization not supported for NxAbstractClient. Node ["
                        + node + "] could not be deserialized");
    }

}
