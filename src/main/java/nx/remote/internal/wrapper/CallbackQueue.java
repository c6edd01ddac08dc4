/*
 * Collects send listeners and fires all of them together once everything queued has been sent and
 * answered. The list is emptied on every notification, so each registration fires once.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import quavatia.listeners.SendListener;
import common.base.ListViews;

public class CallbackQueue {
    List<SendListener> callbacks = new LinkedList<>();

    public void addCallback(SendListener callback) {
        callbacks.add(callback);
    }

    public void notifyAllSent() {
        // Copied and cleared first, so callbacks may register new ones.
        ArrayList<SendListener> notify = new ArrayList<>(callbacks);
        callbacks.clear();
        for (SendListener l : ListViews.of(notify)) {
            l.onAllSuccessfullySentAndReceived();
        }
    }
}
