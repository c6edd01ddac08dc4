/*
 * Single-method listener notified through onSent, with no data passed.
 */
package nx.sync;

public interface SendListener {
    void onSent();
}
