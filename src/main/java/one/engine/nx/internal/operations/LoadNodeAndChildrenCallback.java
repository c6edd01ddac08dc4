/*
 * Callback contract for loading a node with its children: success with an updated flag, undefined,
 * unauthorized, or failure.
 */
package one.engine.nx.internal.operations;

import nx.sync.AuthorizationToken;

import one.core.nodes.OneTypedReference;

interface LoadNodeAndChildrenCallback<GType> {
    void onSuccess(OneTypedReference<GType> oneTypedReference, boolean wasUpdated);

    void onUndefined();

    void onUnauthorized(AuthorizationToken cause, String message);

    void onFailure(Throwable cause);
}
