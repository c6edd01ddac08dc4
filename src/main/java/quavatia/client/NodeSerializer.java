package quavatia.client;

import nx.core.Addressable;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;

/**
 * Serializes a node into storage format and parses it from the storage format.
 */
public interface NodeSerializer {

    /**
     * Turns a node into its stored form, and deserialize reverses it.
     */
    SerializedNode serialize(Object node);

    AddressableSerializedNode serializeAddressable(Addressable node);

    Object deserialize(SerializedNode node);

}
