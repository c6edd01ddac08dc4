package one.engine.nx.internal;

import one.core.dsl.grammars.PostMessageData;
import one.core.dsl.grammars.common.Completed;
import one.engine.nx.internal.operations.PostMessageOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds a post message operation; the grammar data must be a PostMessageData or the cast throws.
 */
class PostMessageOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    PostMessageOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // The message posted is a Serializable; a new factory is made for each post call in
        // DefaultOneDsl.
        return new PostMessageOperation((PostMessageData) grammarData);
    }
}
