package one.common.extend;

import java.util.List;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Makes sure a node is a child of another, appending it only if it is not yet.
 */
public class OneExtend {

    /**
     * The value node is appended to the parent unless the client already has it there.
     */
    @SuppressWarnings("rawtypes")
    public static void assertNode(final OneValue value,
            final OneTypedReference<Object> parent, final OneClient client,
            final OneExtend.When.NodeAsserted callback) {
        // The value's own address is what is looked for among the parent's children.
        assertChild(value, value.getId(), parent, client, callback);
    }

    /**
     * The marker (a reference) is appended to the node unless the client already has it there.
     */
    public static void assertMarker(final OneTypedReference<Object> marker,
            final Object node, final OneClient client, final OneExtend.When.NodeAsserted callback) {
        assertChild(marker, marker.getId(), node, client, callback);
    }

    /**
     * If the server finds the append impossible, the parent is loaded again: the child may have
     * been added by another client.
     */
    private static void assertChild(final Object child, final String childUri, final Object parent,
            final OneClient client, final OneExtend.When.NodeAsserted callback) {
        // If the client already holds the child there, the callback runs at once and nothing goes
        // to the server.
        if (hasChild(parent, childUri, client)) {
            callback.thenDo();
            return;
        }

        // The safe append is used so the server answers, and an impossible append can be told
        // apart from other failures.
        client.one().appendSafe(child).to(parent).in(client)
                .and(new WhenResponseFromServerReceived<Object>() {
                    @Override
                    public void thenDo(final WithOperationResult<Object> result) {
                        callback.thenDo();
                    }

                    @Override
                    public void onUnauthorized(final WithUnauthorizedContext context) {
                        // Unauthorized is final: no reload or retry, just a failure carrying the
                        // server's message.
                        callback.onFailure(new Exception(context.message()));
                    }

                    @Override
                    public void onImpossible(final WithImpossibleContext context) {
                        // The parent is loaded again because another client may have added the
                        // child in the meantime; success only if it is then found.
                        client.one().reload(parent).in(client).and(new one.core.dsl.callbacks.When.Loaded() {
                            @Override
                            public void thenDo(final WithLoadResult<Object> result) {
                                if (hasChild(parent, childUri, client)) {
                                    callback.thenDo();
                                    return;
                                }
                                // Still missing after the reload: the failure carries the server's
                                // message for the impossible append.
                                callback.onFailure(new Exception(context.message()));
                            }

                            @Override
                            public void onFailure(final Throwable t) {
                                callback.onFailure(t);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Looks only at the children the client holds; the child's address must match exactly, so
     * "n1/a" and "n1/a/" differ.
     */
    private static boolean hasChild(final Object parent, final String childUri, final OneClient client) {
        final List<String> children = client.one().selectFrom(parent).allChildrenFast().in(client);
        return children.contains(childUri);
    }

    /**
     * Callbacks of the assertions.
     */
    public static class When {

        /**
         * Called once the asserted node is a child of its parent.
         */
        public static abstract class NodeAsserted {

            public abstract void thenDo();

            /**
             * By default a failure is rethrown wrapped, so callers that want to recover must
             * override this.
             */
            public void onFailure(final Throwable cause) {
                throw new RuntimeException("Error while asserting node. To catch this exception overwrite onFailure on the callback.", cause);
            }

        }

    }

}
