/*
 * Posts a message to a target node through the client's remote session and maps the four outcomes
 * onto the grammar's callback: sent, missing target, insufficient authorization, or failure.
 * execute returns Completed; results arrive only through the callback.
 */
package one.engine.nx.internal.operations;

import quavatia.callbacks.MessagePostCallback;

import nx.core.NodeReferences;
import nx.remote.NxRemote;
import nx.remote.nodes.v01.AuthorizationException;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.results.WithMessagePostedResult;
import one.core.dsl.callbacks.results.WithTargetNodeDoesNotExistContext;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.grammars.PostMessageData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

public class PostMessageOperation extends PostMessageData
        implements Operation<Completed> {

    public PostMessageOperation(PostMessageData original) {
        super(original);
    }

    @Override
    public Completed execute(OneClient client) {
        // The client, callback, partner secret, message and target must all be set; apiKey is
        // passed on without a check.
        assert client != null;
        assert callback != null;
        assert partnerSecret != null;
        assert message != null;
        assert toNode != null;

        // The target is addressed by the id of toNode, turned into a reference.
        NxRemote.postMessage(Wrappers.unwrapClient(client).getRemoteSession(),
                message,
                NodeReferences.reference(toNode.getId()),
                partnerSecret,
                apiKey,
                new MessagePostCallback() {
                    @Override
                    public void onMessageSent() {
                        callback.thenDo(new WithMessagePostedResult(client));
                    }

                    @Override
                    public void onTargetNodeDoesNotExist() {
                        callback.onTargetNodeDoesNotExist(new WithTargetNodeDoesNotExistContext(client, toNode));
                    }

                    @Override
                    public void onInsufficientAuthorization(AuthorizationException e) {
                        // The unauthorized message is the cause's own description of the exception
                        // message.
                        callback.onUnauthorized(new WithUnauthorizedContext(client, e.cause, e.cause.describe(e.message)));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onFailure(e);
                    }
                });

        return Completed.INSTANCE;
    }
}
