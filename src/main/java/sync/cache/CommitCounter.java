/*
 * SyncConnector increments a URI's count just before it sends a commit, and CommitCallback
 * decrements it when any response to that commit arrives, so the count is the number of commits
 * still awaiting an answer.
 */
package sync.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the pending commits per node URI. A URI without pending commits
 * has no entry.
 */
public class CommitCounter {

    private final Map<String, Integer> commitCounts = new HashMap<String, Integer>();

    public int getCommitCount(String targetUri) {

        return commitCounts.containsKey(targetUri) ? commitCounts.get(targetUri)
                : 0;
    }

    public void incrementCommitCount(String uri) {

        final int oldCount = getCommitCount(uri);
        commitCounts.put(uri, oldCount + 1);
        assert oldCount + 1 == getCommitCount(uri);
    }

    public void decrementCommitCount(String uri) {

        final int oldCount = getCommitCount(uri);
        assert oldCount - 1 >= 0 : "commitCount should never be decremented to less than 0.";

        // Reaching zero removes the entry instead of storing 0; e.g. a count of 1 leaves no entry,
        // while a count of 3 becomes 2.
        if (oldCount - 1 == 0) {
            commitCounts.remove(uri);
        } else {
            commitCounts.put(uri, oldCount - 1);
        }

        assert oldCount - 1 == getCommitCount(uri);
    }
}
