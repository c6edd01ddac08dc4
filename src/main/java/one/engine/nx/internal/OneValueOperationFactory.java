package one.engine.nx.internal;

import one.core.dsl.grammars.OneValueGrammarData;
import one.core.dsl.grammars.common.NodeFactoryData;
import one.core.dsl.grammars.common.NodeFactoryOperation;
import one.core.dsl.grammars.common.NodeFactoryOperationFactory;
import one.engine.nx.internal.operations.OneValueOperation;

/**
 * Builds the value operation; the raw types allow any value type, but the cast still requires
 * OneValueGrammarData.
 */
class OneValueOperationFactory implements NodeFactoryOperationFactory {

    final DefaultOneDsl owner;

    OneValueOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public NodeFactoryOperation createOperation(NodeFactoryData data) {
        // This is the only factory handed to a grammar without the dsl; it builds a
        // NodeFactoryOperation from NodeFactoryData.
        return new OneValueOperation<>((OneValueGrammarData) data);
    }
}
