package one.engine.nx.internal;

import java.util.List;

import one.core.dsl.grammars.select.SelectChildrenData;
import one.engine.nx.internal.operations.SelectChildrenReferencesOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds the fast select of child addresses; the grammar data must be a SelectChildrenData or the cast throws.
 */
class SelectChildrenReferencesOperationFactory implements OperationFactory<List<String>> {

    final DefaultOneDsl owner;

    SelectChildrenReferencesOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<List<String>> createOperation(GrammarData<List<String>> grammarData) {
        // Each call builds a new operation from the grammar data alone, cast to its select type.
        return new SelectChildrenReferencesOperation((SelectChildrenData) grammarData);
    }
}
