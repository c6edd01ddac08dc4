package quavatia.release;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sync.cache.QueuedItem;

/**
 * Holds queued items in two stages, pending and sent, and completes them in arrival order.
 */
public class ReleaseQueue {

    /**
     * Indicates whether debugging should be enabled, which will produce more
     * verbose output on the console.
     */
	public static boolean	debug	= false;

	/** Indicates all messages which have been commit-requested, but not sent, yet. */
	private final List<QueuedItem> pending = new LinkedList<QueuedItem>();

	/**
	 * Indicates all messages which have been committed/sent, but not received,
	 * yet.
	 */
	private final List<QueuedItem> sent = new LinkedList<QueuedItem>();

	/** Indicates whether this ReleaseQueue is in a suspended mode. */
	private boolean suspended;

	/**
	 * The class takes no locks, so concurrent callers have to synchronize themselves.
	 */
	public ReleaseQueue() {
	}

	/**
	 * Same value as isSuspended; the flag is only stored here and never checked by this class.
	 */
	public boolean getSuspended() {
		return suspended;
	}

	public void setSuspended(final boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * @return Returns <true> if the ReleaseQueue has pending elements.
	 */
	public boolean hasPending() {
		return this.pending.size() > 0;
	}

	public boolean isSuspended() {
		return this.suspended;
	}

	/** Enqueues a {@link QueuedItem}. */
	public void enqueue(final QueuedItem op) {
		// Items stay in insertion order; advance and completeNext both rely on the first element
		// being the oldest.
		pending.add(op);
	}

	/**
	 * Pulls off all sent elements and calls their callbacks (=<code>onComplete</code>)
	 * to indicate to the listeners that their operations have been completed.
	 */
	public void flushSent() {
		// Work on a copy of the list, because onComplete may modify the list.
		List<QueuedItem> callbacks = new ArrayList<QueuedItem>(sent);
		// The list is cleared before any callback runs, so a callback that enqueues or advances
		// items adds to a fresh list and is not completed in this pass.
		sent.clear();

		// If one callback throws, the remaining items in this pass are not completed and are no
		// longer in the queue.
		for (QueuedItem item : callbacks) {
			item.callback.onComplete();
		}
	}

	/**
	 * Advances the oldest element, which is first in-list, from the
	 * pending list of {@link QueuedItem}s to the sent list of {@link QueuedItem}s.
	 */
	public void advance() {
		// Calling this with no pending item fails the assertion, or throws from get(0) when
		// assertions are off.
		assert pending.size() > 0;

		QueuedItem item = pending.get(0);
		// The item is moved, not copied, so after this it is only in sent.
		pending.remove(0);
		sent.add(item);
	}

	/** Completes the oldest element, which is first in-list, of the sent list. */
	public void completeNext() {
		// Calling with an empty sent list fails the assertion, or throws from get(0) when
		// assertions are off.
		assert sent.size() > 0;

		QueuedItem item = sent.get(0);
		// An item must never sit in both lists at once.
		assert !pending.contains(item);

		// The item is removed before its callback runs, so a callback that calls completeNext
		// again reaches the next item.
		sent.remove(0);

		// debug is static, so switching it on affects every queue.
		if (debug) {
			System.out.println(this + " Notify send complete " + item.callback);
		}
		item.callback.onComplete();
	}
}
