/*
 * Holds flush tasks that must wait until the connection has no batch awaiting an answer, and runs
 * them in insertion order while that stays true.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeferredTaskQueue {
    private final List<PendingFlusher> tasks;
    private final TransactionalConnection connection;

    public void add(PendingFlusher task) {
        tasks.add(task);
    }

    public void runAll() {
        // Iterates a copy, so removing finished tasks from the list inside the loop is allowed.
        List<PendingFlusher> l = new ArrayList<>(tasks.size());
        l.addAll(tasks);

        for (PendingFlusher t : l) {
            // Checked before each task: a flush may start new sends, and then the remaining tasks
            // stay queued for a later runAll.
            if (connection.hasPendingSends())
                break;
            t.flush();
            tasks.remove(t);
        }

    }

    public DeferredTaskQueue(TransactionalConnection connection) {
        tasks = new LinkedList<>();
        this.connection = connection;
    }
}
