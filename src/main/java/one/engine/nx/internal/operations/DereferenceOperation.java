package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.grammars.DereferenceGrammar;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * Gives the node a reference points to, as the client has it.
 */
public class DereferenceOperation extends DereferenceGrammar implements Operation<Object> {

    public DereferenceOperation(DereferenceGrammar original) {
        super(original);
    }

    @Override
    public Object execute(OneClient client) {
        assert reference != null;
        final NxClient nx = Wrappers.unwrapClient(client);

        final Reference<?> nxReference = Common.asNxReference(reference, nx);

        // A node the client does not know, or knows only by its address, has no value here.
        final Object value = NodeReferences.defined().node(nxReference).build().evaluate(nx)
                ? NodeReferences.value().at(nxReference).evaluate(nx) : null;
        // A node that is defined but has a null value is refused just like an unknown one.
        if (value == null) {
            throw new IllegalStateException("Cannot dereference node which is not loaded in client ["
                    + reference.getId() + "]. Load the node first.");
        }
        // The value is wrapped for the DSL rather than returned as the engine's object.
        return one.wrap(value);
    }
}
