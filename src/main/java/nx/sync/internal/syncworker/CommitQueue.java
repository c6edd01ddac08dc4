/*
 * First-in, first-out buffer of commit requests waiting to be scheduled into commit dispatch.
 */
package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.commit.CommitRequest;

public final class CommitQueue {

    private final List<CommitRequest> queue = new LinkedList<CommitRequest>();

    public boolean hasCommits() {
        return queue.size() > 0;
    }

    public List<CommitRequest> drain() {
        // Copies before clearing, so the caller gets a snapshot in insertion order that later
        // enqueues do not change; draining an empty queue yields an empty list.
        List<CommitRequest> requests = new ArrayList<CommitRequest>(queue);
        queue.clear();
        return requests;
    }

    public void enqueue(CommitRequest request) {
        queue.add(request);
    }

}
