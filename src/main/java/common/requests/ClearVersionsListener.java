package common.requests;

import quavatia.remote.CountCallback;

/**
 * Receives the number of versions left after clearing the versions of a node.
 */
public interface ClearVersionsListener extends CountCallback {

}
