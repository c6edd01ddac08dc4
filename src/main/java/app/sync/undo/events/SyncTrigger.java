/*
 * Marks a fragment type without adding members to Fragment.
 */
package app.sync.undo.events;

import nx.core.utils.Fragment;

public interface SyncTrigger<T> extends Fragment<T> {
}
