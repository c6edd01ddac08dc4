package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import nx.core.StatementFactory;

import one.core.domain.OneClient;
import one.core.dsl.grammars.ReferenceGrammar;
import one.core.dsl.grammars.common.Operation;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;
import one.engine.nx.utils.Wrappers;

/**
 * Turns a node, reference or other resolvable value into a typed reference.
 */
public class ReferenceOperation<GType> extends ReferenceGrammar<GType> implements
        Operation<OneTypedReference<GType>> {

    public ReferenceOperation(ReferenceGrammar<GType> original) {
        super(original);
    }

    @Override
    public OneTypedReference<GType> execute(OneClient client) {
        NxClient nxClient = Wrappers.unwrapClient(client);

        // References and nodes are converted directly without reading from the client. Only other
        // inputs are resolved through nxClient below.
        if (node instanceof OneTypedReference)
            return (OneTypedReference<GType>) node;
        else if (node instanceof OneNode)
            return (OneTypedReference<GType>) one.reference(((OneNode) node).getId());


        // The network gives the address of the value it holds; a string it does not hold as a
        // value is taken as an address.
        String uri = nxClient.execute(StatementFactory.uri().of(this.node));

        return (OneTypedReference<GType>) one.reference(uri);
    }
}
