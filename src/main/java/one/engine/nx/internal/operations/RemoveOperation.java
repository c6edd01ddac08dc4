/*
 * Removes one node from another in the client by building a remove statement and running it
 * through the shared statement executor, with the result reported to the operation callback.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;
import common.base.Checks;

import nx.core.Addressable;
import nx.core.AddressableResolver;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.grammars.RemoveGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

public class RemoveOperation extends RemoveGrammarData implements
        Operation<Object> {

    public RemoveOperation(RemoveGrammarData original) {
        super(original);
    }

    @Override
    public Object execute(OneClient client) {
        assert node != null;
        assert from != null;
        assert client != null;

        NxClient nxClient = Wrappers.unwrapClient(client);

        // Both the container and the node must already be defined in the client; otherwise
        // checkState fails with a message naming the missing one.
        Checks.checkState(
                NodeReferences.defined().node(from).build().evaluate(nxClient),
                "Cannot remove from node not defined in client [" + from + "].");
        Checks.checkState(
                NodeReferences.defined().node(node).build().evaluate(nxClient),
                "Cannot remove node undefined in client [" + node + "].");

        Reference<?> origin = Common.asNxReference(from, nxClient);
        Reference<?> subject = Common.asNxReference(node, nxClient);

        // The node's reference is resolved to the addressable it points to, which is what the
        // remove statement takes.
        Addressable realNode = AddressableResolver.toAddressable(NodeReferences.resolve(subject).evaluate(nxClient)).in(nxClient);

        // The secret is registered under the container's URI, not the removed node's, before the
        // statement runs.
        if (secret != null)
            nxClient.registerSecret(origin.getURI(), this.secret);

        Common.executeStatement(client, nxClient, StatementFactory.remove().node(realNode).from(origin),
                Common.assertCallback(operationCallback, client));
        return Completed.INSTANCE;
    }
}
