/*
 * Tracks batches that have been sent but not yet answered, and runs deferred actions when one of
 * them is removed. The connection adds a batch before calling the transport and removes it when
 * the answer or failure arrives. The count tells whether anything is in flight, and
 * collectMessages lets the connection look for conflicting messages for a node.
 */
package nx.remote.internal.wrapper;

import java.util.LinkedList;
import java.util.List;

import quavatia.messages.PendingBatch;
import nx.core.Addressable;
import nx.remote.messages.RemoteMessage;

public class PendingMessages {

    /*
     * Messages pending are a list of batches. One batch is a (atomar) list of messages sent together. Individual messages are not tracked.
     */
    private final List<PendingBatch> batches;

    /**
     * Actions waiting for the next removal of any batch, not for the list to become empty.
     */
    private final List<Runnable> afterPending;

    public PendingMessages() {
        afterPending = new LinkedList<>();
        batches = new LinkedList<>();
    }

    public final int pendingCount() {
        return batches.size();
    }

    public void scheduleAfterPending(Runnable runnable) {
        // A batch must be in flight, since only a removal runs these actions.
        assert pendingCount() > 0 : "Only schedule when messages pending.";
        afterPending.add(runnable);
    }

    public void addPending(PendingBatch action) {
        synchronized (this) {
            assert action != null;
            batches.add(action);
        }
    }

    public List<RemoteMessage> collectMessages(Addressable node) {
        List<RemoteMessage> messages = new LinkedList<>();
        for (PendingBatch a : batches)
            messages.addAll(a.messagesFor(node));
        return messages;
    }

    private int indexOf(PendingBatch action) {
        synchronized (this) {
            int i = 0;
            for (PendingBatch a : batches) {
                // Compares by reference, so an equal but distinct batch is not found.
                if (a == action) {
                    return i;
                }
                i = i + 1;
            }
            return -1;
        }
    }

    public void removePending(PendingBatch action) {
        synchronized (this) {
            int i = indexOf(action);
            assert i >= 0 : "The pending action [" + action + "] could not be found in the pending message list.\n"//
                    + "  Messages: " + action.messages;
            // Removes by the index found by identity, not through equals.
            batches.remove(i);

            // Every waiting action runs after each removal, while the lock is still held, and the
            // list is emptied afterwards.
            for (Runnable r : afterPending)
                r.run();

            afterPending.clear();
        }
    }

}
