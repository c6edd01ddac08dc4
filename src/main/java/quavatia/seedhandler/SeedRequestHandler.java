/*
 * call refuses the whole batch while stopping is set; otherwise it wraps the caller's callback in
 * a ListCallbackJoiner and starts handleFrom at index 0, after which each ChainedCallback starts
 * the next index. pending counts requests sent to the target and not yet answered: it rises in
 * handle and falls in SeedStatusCallback or SeedResponseNotifier. stop sets stopping, then
 * reschedules itself through StopTask after a delay of 5 until pending reaches zero, and only then
 * stops the target.
 */
package quavatia.seedhandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.SeedMessage;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;
import one.utils.concurrent.Concurrency;

import quavatia.auth.AuthChecks;
import app.seed.SeedTarget;

import de.mxro.server.StopCallback;

/**
 * Handles seed messages one after another, asking a {@link SeedTarget} for
 * each seed.
 */
public class SeedRequestHandler implements RemoteConnection {

	private final Concurrency concurrency;
	
	final AtomicInteger pending;

	@Override
	public void call(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		if (stopping) {
			callback.onFailure(new Exception("Seed handler is currently reinitializing. Please try in a few minutes."));
			return;
		}
		
		// The joiner is built over the full list, so it gets one callback per message as
		// handleFrom reaches each index.
		this.handleFrom(0, messages, new ListCallbackJoiner<RemoteMessage, RemoteResponse>(messages, callback));
		
	}

	final void handleFrom(
			final int i,
			final List<RemoteMessage> messages,
			final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner) {

		// Past the last message the chain ends; an empty batch creates no joiner callbacks here.
		if (i >= messages.size()) {
			return;
		}

		final RemoteMessage message = messages.get(i);

		// Only checked with assertions enabled; otherwise a message that is not a SeedMessage
		// fails on the cast below with ClassCastException.
		assert(message instanceof SeedMessage);

		final SeedMessage seedMessage = (SeedMessage) message;

		final LocalCallback inner = joiner.createCallback(message);

		final ChainedCallback outer = new ChainedCallback(this, inner, i,
				messages, joiner);

		handle(seedMessage, outer);

	}

	private final void handle(final SeedMessage message,
			final LocalCallback<RemoteResponse> callback) {

		// A rejected message fails through the ChainedCallback, so the batch still moves to the
		// next message, and pending is left unchanged.
		if (!AuthChecks.isSeedMessage(
				message)) {
			callback.onFailure(new Exception("Message of type ["
					+ message.getClass() + "] not supported."));
			return;

		} else {
			// Counted before the request is made, so a concurrent stop sees it as pending.
			pending.incrementAndGet();
			final SeedStatusCallback call = new SeedStatusCallback(this, callback);
							
			this.target.request(call);

		}

	}
	
	public SeedRequestHandler(Concurrency concurrency, SeedTarget target) {
		super();
		this.concurrency = concurrency;
		this.target = target;
		
		this.pending = new AtomicInteger(0);
		this.stopping = false;
	}
	
	final SeedTarget target;
	
	@Override
	public void stop(final StopCallback signal) {

		stopping = true;
		// retry later while seed requests are still pending
		if (pending.get() > 0) {
			// StopTask calls stop again, which rechecks pending; this repeats until no request is
			// outstanding.
			this.concurrency.newTimer().scheduleOnce(5, new StopTask(this, signal));
		} else {
			target.stop(signal);
		}
	}

	private volatile boolean stopping;

	
	
}
