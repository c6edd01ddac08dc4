/*
 * Mapper that SerializableVersionStore passes to Translator.wrapForwarding. A node value that
 * passes the serializability test is kept as it is, and any other value is replaced by its
 * serialized form.
 */
package quavatia.clientimpl;

import quavatia.client.NodeSerializer;
import quavatia.client.SerializabilityTest;
import nx.core.Addressable;
import nx.core.utils.NodeUtils;
import nx.sync.Mapper;

class SerializabilityFilter implements Mapper {

    final SerializabilityTest serializabilityTest;

    final NodeSerializer serializer;

    final SerializableVersionStore owner;

    SerializabilityFilter(final SerializableVersionStore owner,
            final SerializabilityTest serializabilityTest,
            final NodeSerializer serializer) {
        super();
        this.owner = owner;
        this.serializabilityTest = serializabilityTest;
        this.serializer = serializer;
    }

    @Override
    public Object map(final Object node) {

        final Object n = NodeUtils.getValue(node);

        if (serializabilityTest.test(n)) {
            return node;
        } else if (n instanceof Addressable) {
            return NodeUtils.replaceValue(node, serializer
                    .serializeAddressable((Addressable) n));
        } else {
            return NodeUtils.replaceValue(node, serializer.serialize(n));
        }
    }

}
