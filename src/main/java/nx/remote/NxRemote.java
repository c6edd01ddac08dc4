/*
 * Static factories stack forwarding wrappers on a connection. The wrappers change where answers
 * are delivered, inside the remote's guard or as a context task, or add retries. Authentication
 * and the transactional cache go on top, and both are joined into a ClientLink. Session helpers
 * send one message and map the first answer's class onto a callback method. ClientLink passes
 * store calls to the cache and guards its listener lists with its own monitor. Its begin and end
 * share begun and pendingFinish, so an end that comes before the begin is confirmed is replayed
 * afterwards.
 */
package nx.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import common.base.ListViews;
import common.connection.Connection;
import common.listeners.ActionListener;
import common.listeners.FinishListener;
import common.requests.ClearVersionsListener;
import quavatia.auth.AuthenticatingConnection;
import quavatia.callbacks.MessagePostCallback;
import quavatia.client.NxClient;
import quavatia.dispatch.ConcurrentRemote;
import quavatia.generator.SeedCallback;
import quavatia.listeners.Guarantee;
import quavatia.listeners.SendListener;
import quavatia.listeners.ThenCallback;
import quavatia.listeners.ThenListener;
import quavatia.login.LoginCallback;
import quavatia.login.RegisterUserCallback;
import quavatia.login.WrongDetailsCallback;
import quavatia.login.WrongSessionIdCallback;
import quavatia.messaging.EventListener;
import quavatia.messaging.StateListener;
import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;
import quavatia.util.Task;
import quavatia.util.TaskQueue;
import de.mxro.server.ShutdownHandler;
import de.mxro.server.StopCallback;
import nx.auth.Authenticator;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.internal.wrapper.TransactionalConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginMessage;
import nx.remote.messages.login.LoginResponse;
import nx.remote.messages.login.v01.LoginWithSessionIdMessageData;
import nx.remote.messages.login.v01.LoginWithUserDetailsMessageData;
import nx.remote.messages.login.v01.RegisterUserMessageData;
import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeedMessageData;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.v01.PostMessageData;
import nx.remote.messages.v01.PostMessageResponseData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.remote.nodes.v01.AuthorizationException;
import nx.sync.AuthorizationToken;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import remote.cache.ResponseCache;
import remote.cache.RetryingRemote;

import one.async.joiner.ListCallback;
import one.utils.concurrent.Concurrency;

/**
 * Builds the connection chain of a client: the configured connection, then the remote and its
 * context, retries, authentication, the batching cache and finally the link.
 */
public class NxRemote {

	/**
	 * Answers are handed on inside the remote's guard, so they never overlap a client call.
	 */
	public static nx.remote.Connection withRemote(final nx.remote.Connection connection, final Remote remote) {
		// Only call is overridden; stop goes through ForwardingConnection straight to the wrapped
		// connection, so only answers pass through the guard.
		return new ForwardingConnection(connection) {
			@Override
			public void call(final List<RemoteMessage> messages,
					final ListCallback<RemoteResponse> callback) {
				connection.call(messages, new ListCallback<RemoteResponse>() {
					@Override
					public void onSuccess(final List<RemoteResponse> responses) {
						// enter comes before the callback and exit sits in finally, so the guard
						// is left even when the callback throws; the failure path below does the
						// same.
						remote.enter();
						try {
							callback.onSuccess(responses);
						} finally {
							remote.exit();
						}
					}

					@Override
					public void onFailure(final Throwable t) {
						remote.enter();
						try {
							callback.onFailure(t);
						} finally {
							remote.exit();
						}
					}
				});
			}
		};
	}

	/**
	 * Answers are handed over as tasks of the context, so they run in the client's context.
	 */
	public static nx.remote.Connection withContext(final nx.remote.Connection connection, final TaskQueue context) {
		return new ForwardingConnection(connection) {
			@Override
			public void call(final List<RemoteMessage> messages,
					final ListCallback<RemoteResponse> callback) {
				connection.call(messages, new ListCallback<RemoteResponse>() {
					@Override
					public void onSuccess(final List<RemoteResponse> responses) {
						// The callback does not run on the thread that delivered the answer. It
						// runs whenever the context processes this task, using the responses
						// captured by the closure.
						context.submit(new Task() {
							@Override
							public void process() {
								callback.onSuccess(responses);
							}
						});
					}

					@Override
					public void onFailure(final Throwable t) {
						context.submit(new Task() {
							@Override
							public void process() {
								callback.onFailure(t);
							}
						});
					}
				});
			}
		};
	}

	/**
	 * A failed call is sent again, up to the given number of times.
	 */
	public static nx.remote.Connection withRetries(final nx.remote.Connection connection, final int retries) {
		// Both call and stop go through RetryingRemote, which wraps the given connection; the
		// outer wrapper types the result as nx.remote.Connection.
		return new ForwardingConnection(new RetryingRemote(connection, retries));
	}

	public static AuthenticatingConnection authenticated(final Authenticator authenticator,
			final nx.remote.Connection connection) {
		return new AuthenticatingConnection(authenticator, connection);
	}

	/**
	 * Requests are queued and sent in batches as the guarantee decides; the dispatcher hears of
	 * sends no caller waits for.
	 */
	public static Connection cached(final Guarantee guarantee, final Dispatcher dispatcher,
			final AuthenticatingConnection connection) {
		return new TransactionalConnection(connection, guarantee, dispatcher);
	}

	public static RemoteLink createLink(final AuthenticatingConnection connection,
			final Connection cached, final Remote remote) {
		// The link gets both layers: store calls use the cache, while getSession hands out the
		// authenticating connection directly.
		return new ClientLink(connection, cached);
	}

	/**
	 * Batches to one RPC URL go out one after another, at most 100 messages each. Answers to pull
	 * batches are cached under the cache id the server appends, which is taken off the answer.
	 */
	public static RemoteConnection createConnection(final Concurrency concurrency,
			final RemoteConnection connection) {
		return new ConcurrentRemote(new ResponseCache(100, connection), concurrency);
	}

	/**
	 * Sends what the client has queued; then calls back when all of it has been answered.
	 */
	public static Flush flush(final NxClient client) {
		// Nothing is sent until then is called on the returned Flush.
		return new Flush(client);
	}

	/**
	 * Asks the seed service for a new seed node; the callback gets its URI and secret.
	 */
	public static void seed(final RemoteSession session, final SeedCallback callback) {
		// One message is sent as a one-element list; the cast to RemoteMessage gives the list the
		// element type that call expects.
		session.call(ListViews.asList((RemoteMessage) new SeedMessageData()), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				final RemoteResponse r = responses.get(0);
				// Only the first answer is read, and its class picks the callback. A seeded answer
				// passes its URI and secret, and a seed failure passes its exception. Any other
				// answer becomes a failure that names it.
				if (r instanceof SeededResponse) {
					callback.onSuccess(((SeededResponse) r).seedNodeUri, ((SeededResponse) r).seedNodeSecret);
				} else if (r instanceof SeedFailureResponse) {
					callback.onFailure(((SeedFailureResponse) r).exception);
				} else {
					callback.onFailure(new Exception("Unexpected answer to seed request [" + r + "]"));
				}
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}

	public static void registerUser(final RemoteSession session, final String email,
			final String password, final String application, final RegisterUserCallback callback) {
		// The three login helpers differ only in the message they build; each specific callback
		// type is passed where login takes a LoginCallback.
		login(session, new RegisterUserMessageData(email, password, application), callback);
	}

	public static void loginWithUserDetails(final RemoteSession session, final String email,
			final String password, final String application, final WrongDetailsCallback callback) {
		login(session, new LoginWithUserDetailsMessageData(email, password, application), callback);
	}

	public static void loginWithSessionId(final RemoteSession session, final String sessionId,
			final String application, final WrongSessionIdCallback callback) {
		login(session, new LoginWithSessionIdMessageData(sessionId, application), callback);
	}

	/**
	 * The answer dispatches itself to the callback.
	 */
	private static void login(final RemoteSession session, final LoginMessage message,
			final LoginCallback callback) {
		session.call(ListViews.asList((RemoteMessage) message), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				final RemoteResponse r = responses.get(0);
				// Any answer that is not a LoginResponse is a failure, and the return keeps
				// dispatch from running on it.
				if (!(r instanceof LoginResponse)) {
					callback.onFailure(new Exception("Unexpected answer to login request [" + r + "]"));
					return;
				}
				((LoginResponse) r).dispatch(callback);
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}

	/**
	 * Posts a message to the target node, authorized by the partner's secret.
	 */
	public static void postMessage(final RemoteSession session, final Serializable message,
			final Reference<?> target, final String partnerSecret, final String apiKey,
			final MessagePostCallback callback) {
		// The request is kept in post so that an unauthorized answer can carry it inside the
		// AuthorizationException.
		final PostMessageData post = new PostMessageData(message, target, partnerSecret, apiKey);
		session.call(ListViews.asList((RemoteMessage) post), new ListCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final List<RemoteResponse> responses) {
				final RemoteResponse r = responses.get(0);
				// An unauthorized answer is checked first. A post answer then splits on
				// targetExists, so a missing target gets its own callback rather than a failure.
				if (r instanceof UnauthorizedRequestResponseData) {
					callback.onInsufficientAuthorization(new AuthorizationException(
							((UnauthorizedRequestResponseData) r).cause, post));
				} else if (r instanceof PostMessageResponseData) {
					if (((PostMessageResponseData) r).targetExists) {
						callback.onMessageSent();
					} else {
						callback.onTargetNodeDoesNotExist();
					}
				} else {
					callback.onFailure(new Exception("Unexpected answer to posted message [" + r + "]"));
				}
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}

	public static final class Flush {

		private final NxClient client;

		/**
		 * Each call issues a fresh client request, so calling then twice flushes twice. A full
		 * send and receive becomes thenDo, and a failure is passed on.
		 */
		public void then(final ThenCallback callback) {
			client.request(new SendListener() {
				@Override
				public void onAllSuccessfullySentAndReceived() {
					callback.thenDo();
				}

				@Override
				public void onFailure(final Throwable t) {
					callback.onFailure(t);
				}
			});
		}

		/**
		 * Package-private: outside the package a Flush comes only from flush.
		 */
		Flush(final NxClient client) {
			this.client = client;
		}

	}

	/**
	 * Passes call and stop to the delegate unchanged; the wrappers in this class subclass it and
	 * override call only.
	 */
	private static class ForwardingConnection implements nx.remote.Connection {

		private final RemoteConnection delegate;

		@Override
		public void call(final List<RemoteMessage> messages,
				final ListCallback<RemoteResponse> callback) {
			delegate.call(messages, callback);
		}

		@Override
		public void stop(final StopCallback callback) {
			delegate.stop(callback);
		}

		ForwardingConnection(final RemoteConnection delegate) {
			this.delegate = delegate;
		}

	}

	/**
	 * Store calls are queued on the cache; listeners registered here hear of the flushes made
	 * through request and reply.
	 */
	private static final class ClientLink implements RemoteLink {

		private final AuthenticatingConnection connection;

		private final Connection cache;

		/**
		 * These lists are guarded by the ClientLink monitor: every method that reads or changes
		 * them is synchronized.
		 */
		private final List<ThenListener> thenListeners = new ArrayList<ThenListener>();

		private final List<ThenCallback> thenCallbacks = new ArrayList<ThenCallback>();

		private final List<SendListener> sendListeners = new ArrayList<SendListener>();

		private final List<Object> listeners = new ArrayList<Object>();

		/**
		 * volatile because close writes it and isActive reads it without taking the lock.
		 */
		private volatile boolean closed;

		/**
		 * True from the moment the cache confirms a begin until the next end takes it; guarded by
		 * the monitor together with pendingFinish.
		 */
		private boolean begun;

		/**
		 * The callback of an end that arrived before its begin was confirmed; cleared when the
		 * begin's confirmation or failure picks it up.
		 */
		private ThenCallback pendingFinish;

		@Override
		public void commit(final ChainedVersionData version, final RelativeVersionData original,
				final CommitListener listener) {
			cache.commitVersion(version, original, listener);
		}

		@Override
		public void validate(final List<ValidationStep> steps, final ValidationResultListener listener) {
			cache.isPossible(steps, listener);
		}

		@Override
		public void fetchVersions(final Addressable container,
				final Reference<ChainedVersionData> version, final VersionListener listener) {
			cache.pullVersions(container, version, listener);
		}

		@Override
		public void countVersions(final Addressable container, final int tailSize,
				final CountCallback counter) {
			cache.clearVersions(container, tailSize, new ClearVersionsListener() {
				@Override
				public void onSuccess(final int count) {
					counter.onSuccess(count);
				}

				@Override
				public void onFailure(final Throwable t) {
					counter.onFailure(t);
				}

				@Override
				public void onUnauthorized(final AuthorizationToken token, final String uri) {
					counter.onUnauthorized(token, uri);
				}
			});
		}

		@Override
		public <GPType extends Addressable> void resolve(final Reference<GPType> reference,
				final ResolveCallback<Addressable> callback) {
			cache.resolveNode(reference, callback);
		}

		@Override
		public synchronized void addThenListener(final ThenListener listener) {
			thenListeners.add(listener);
		}

		@Override
		public synchronized void addThenCallback(final ThenCallback callback) {
			thenCallbacks.add(callback);
		}

		@Override
		public synchronized boolean hasListeners() {
			// True when any send listener, then listener or then callback is registered, read
			// under the lock.
			return !thenListeners.isEmpty() || !thenCallbacks.isEmpty() || !sendListeners.isEmpty();
		}

		@Override
		public synchronized void addSendListener(final SendListener listener) {
			sendListeners.add(listener);
		}

		@Override
		public synchronized void removeSendListener(final SendListener listener) {
			sendListeners.remove(listener);
		}

		@Override
		public RemoteSession getSession() {
			// The session is the authenticating connection below the cache, so calls made through
			// it do not pass through the cache with the store calls.
			return connection;
		}

		@Override
		public boolean isActive() {
			// Turns false as soon as close starts, before the connection reports that it has
			// stopped.
			return !closed;
		}

		@Override
		public boolean isTransactionActive() {
			return cache.isTransactionActive();
		}

		@Override
		public synchronized void addListener(final EventListener listener) {
			listeners.add(listener);
		}

		@Override
		public synchronized void addListener(final StateListener listener) {
			listeners.add(listener);
		}

		@Override
		public void request(final SendListener listener) {
			// Reads are flushed with sendRead here and writes with sendWrite in reply; both wrap
			// the caller's listener so the registered listeners hear of the same flush.
			cache.sendRead(notifying(listener));
		}

		@Override
		public void reply(final SendListener listener) {
			cache.sendWrite(notifying(listener));
		}

		/**
		 * After the listener, the registered send listeners hear of the flush, and the then
		 * listeners and callbacks hear of it once.
		 */
		private SendListener notifying(final SendListener listener) {
			return new SendListener() {
				@Override
				public void onAllSuccessfullySentAndReceived() {
					// The caller's own listener hears first, then the others, in the order they
					// were added within each list.
					listener.onAllSuccessfullySentAndReceived();
					// Send listeners are copied but kept, so they hear of every later flush too.
					// Then listeners and callbacks are copied and cleared, so each hears only of
					// the first flush to finish after it was added. With a ThenCallback and a
					// SendListener added before two flushes complete, the callback runs once and
					// the listener twice. The copies are iterated outside the lock, so a listener
					// may add or remove listeners while it is called.
					for (final SendListener l : takeSendListeners()) {
						l.onAllSuccessfullySentAndReceived();
					}
					for (final ThenListener l : takeThenListeners()) {
						l.thenDo();
					}
					for (final ThenCallback c : takeThenCallbacks()) {
						c.thenDo();
					}
				}

				@Override
				public void onFailure(final Throwable t) {
					// A failed flush uses up the then listeners and callbacks just as a success
					// does, so each gets onFailure once and is not called again.
					listener.onFailure(t);
					for (final SendListener l : takeSendListeners()) {
						l.onFailure(t);
					}
					for (final ThenListener l : takeThenListeners()) {
						l.onFailure(t);
					}
					for (final ThenCallback c : takeThenCallbacks()) {
						c.onFailure(t);
					}
				}
			};
		}

		private synchronized List<SendListener> takeSendListeners() {
			// Copied under the lock without clearing.
			return new ArrayList<SendListener>(sendListeners);
		}

		private synchronized List<ThenListener> takeThenListeners() {
			// Copy and clear happen in one synchronized step, so a listener added at the same time
			// lands in this batch or in the next, and is neither lost nor run twice.
			final List<ThenListener> l = new ArrayList<ThenListener>(thenListeners);
			thenListeners.clear();
			return l;
		}

		private synchronized List<ThenCallback> takeThenCallbacks() {
			final List<ThenCallback> l = new ArrayList<ThenCallback>(thenCallbacks);
			thenCallbacks.clear();
			return l;
		}

		/**
		 * Stops the connection; the remote has already waited for its tasks.
		 */
		@Override
		public void close(final ShutdownHandler handler) {
			// closed is set before stopping, so isActive is already false while the stop runs; the
			// handler hears when the authenticating connection reports that it stopped or failed.
			closed = true;
			connection.stop(new StopCallback() {
				@Override
				public void onStopped() {
					handler.onSuccess();
				}

				@Override
				public void onFailure(final Throwable t) {
					handler.onFailure(t);
				}
			});
		}

		/**
		 * The transaction begins once the reads queued before it are answered; an end that comes
		 * earlier waits for that.
		 */
		@Override
		public void beginTransaction() {
			// The cache calls back once the reads queued earlier are answered; only then is begun
			// set.
			cache.scheduleCallback(new ActionListener() {
				@Override
				public void thenDo() {
					final ThenCallback finish;
					// begun is set and any parked end is taken in one locked step. An end that
					// races with this step either parks before it and is picked up here, or sees
					// begun true and proceeds on its own.
					synchronized (ClientLink.this) {
						begun = true;
						finish = pendingFinish;
						pendingFinish = null;
					}
					// The parked end is replayed outside the lock. Since begun is now true,
					// endTransaction passes its check, resets begun and finishes. Trace: the end
					// arrives first and parks, the confirmation sets begun and replays it, and
					// begun returns to false.
					if (finish != null) {
						endTransaction(finish);
					}
				}

				@Override
				public void onFailure(final Throwable t) {
					final ThenCallback finish;
					// On failure begun stays false; a parked end receives the failure, and with no
					// end parked nothing is called.
					synchronized (ClientLink.this) {
						finish = pendingFinish;
						pendingFinish = null;
					}
					if (finish != null) {
						finish.onFailure(t);
					}
				}
			});
		}

		@Override
		public void endTransaction(final ThenCallback callback) {
			synchronized (this) {
				// With no confirmed begin, the callback is parked and the cache is not asked to
				// finish.
				if (!begun) {
					pendingFinish = callback;
					return;
				}
				// Reset before finishing, so the next end waits for the next begin.
				begun = false;
			}
			// finishTransaction is called after the lock is released, so the monitor is not held
			// while the cache works or calls back.
			cache.finishTransaction(new FinishListener() {
				@Override
				public void thenDo() {
					callback.thenDo();
				}

				@Override
				public void onFailure(final Throwable t) {
					callback.onFailure(t);
				}
			});
		}

		@Override
		public void clearVersions(final Addressable node, final int maxAge,
				final ThenCallback callback) {
			// The count is not used; an unauthorized answer becomes a failure that names the URI.
			cache.clearVersions(node, maxAge, new ClearVersionsListener() {
				@Override
				public void onSuccess(final int count) {
					callback.thenDo();
				}

				@Override
				public void onFailure(final Throwable t) {
					callback.onFailure(t);
				}

				@Override
				public void onUnauthorized(final AuthorizationToken token, final String uri) {
					callback.onFailure(new Exception("No authorization to clear the versions of [" + uri + "]"));
				}
			});
		}

		ClientLink(final AuthenticatingConnection connection, final Connection cache) {
			this.connection = connection;
			this.cache = cache;
		}

	}

}
