package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import nx.core.NodeReferences;

import one.core.domain.OneClient;
import one.core.dsl.grammars.IsLoadedGrammar;
import one.core.dsl.grammars.common.Operation;
import one.core.nodes.OneNode;
import one.engine.nx.utils.Wrappers;

/**
 * A node is loaded when the client knows it and has its value, not only its address.
 */
public class IsLoadedOperation extends IsLoadedGrammar implements Operation<Boolean> {

    public IsLoadedOperation(IsLoadedGrammar original) {
        super(original);
    }

    @Override
    public Boolean execute(OneClient client) {
        assert node != null;
        final NxClient nx = Wrappers.unwrapClient(client);

        // Addresses and nodes of the DSL are looked up by their address, other values as they are.
        final Object subject = (node instanceof String || node instanceof OneNode)
                ? Common.asNxReference(node, nx) : node;

        // defined is checked first, so the value is read only for a node the client knows.
        if (!NodeReferences.defined().node(subject).build().evaluate(nx)) {
            return false;
        }

        // subject is made a reference here, since values other than addresses and DSL nodes were
        // passed on unconverted.
        return NodeReferences.value().at(Common.asNxReference(subject, nx)).evaluate(nx) != null;
    }
}
