/*
 * Resolves the node to an engine reference, registers the optional secret for its address, and
 * then asks the engine client to clear old versions. The outcome reaches the Committed callback
 * rather than the return value.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.grammars.ClearVersionsGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * Removes the old versions of the node on the server.
 */
public class ClearVersionsOperation extends ClearVersionsGrammarData implements Operation<Completed> {

    public ClearVersionsOperation(ClearVersionsGrammarData original) {
        super(original);
    }

    @Override
    public Completed execute(final OneClient client) {
        // The callback is required because committedCallback forwards both success and failure to
        // it.
        assert callback != null;
        final NxClient nx = Wrappers.unwrapClient(client);
        // Strings, DSL nodes, engine references and addressables are used directly; any other
        // value is looked up in the client.
        final Reference<?> reference = Common.asNxReference(node, nx);

        if (secret != null) {
            nx.registerSecret(reference.getURI(), secret);
        }

        // The current version is kept.
        nx.clearVersions(reference, 1, Common.committedCallback(client, callback));
        return Completed.INSTANCE;
    }
}
