package quavatia.callbacks;

import nx.remote.nodes.v01.AuthorizationException;

/**
 * Told how posting a message to a node ended.
 */
public interface MessagePostCallback {

    public void onMessageSent();

    public void onTargetNodeDoesNotExist();

    public void onInsufficientAuthorization(AuthorizationException e);

    /**
     * Any failure other than a missing node or a missing authorization.
     */
    public void onFailure(Throwable t);

}
