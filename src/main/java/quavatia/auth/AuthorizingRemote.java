/*
 * Wraps a remote connection so that each batch of messages is authorized before it reaches the
 * delegate. A call creates its own client and preloads the target node of each message. Once the
 * latch has counted the loads, the messages run one after another through the authorizer chain,
 * and each message passes the authorizers in order until one refuses. The joiner collects one
 * response per message and the client is shut down. finishAuthorization then sends the accepted
 * messages to the delegate and answers the refused ones with their stored responses.
 */
package quavatia.auth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import quavatia.authorization.AuthorizationFilter;
import quavatia.wiring.DslContext;

import de.mxro.server.StopCallback;

import nx.core.nodes.v01.Reference;
import nx.remote.RemoteConnection;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.auth.LocalAuthorizedMessage;
import nx.server.auth.Authorizer;
import nx.server.utils.IndexedMessage;
import nx.server.utils.MessageSplitter;
import nx.sync.Mapper;

import one.async.joiner.CallbackLatch;
import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;
import one.core.domain.OneClient;

public class AuthorizingRemote implements RemoteConnection {

	/**
	 * Gets the accepted messages through AuthorizationFilter in finishAuthorization; stop is
	 * passed straight to it as well.
	 */
	final private RemoteConnection delegate;
	
	/**
	 * The ordered chain applied to every message; checkMessageAt gives each message its own
	 * LinkedList copy.
	 */
	final private List<Authorizer> authorizers;
	
	/**
	 * Supplies the DSL that creates the per-call client in checkAllMessages.
	 */
	final private DslContext dslContext;
	
	
	public void call(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		// AuthorizingCallback routes the joined responses into finishAuthorization before the
		// caller's callback is answered.
		checkAllMessages(messages, new AuthorizingCallback(this, messages, callback));
	}
	
	final void checkAuthorizer (final AuthorizedRemoteNetworkMessage message, final int nextAuthorizer, final List<Authorizer> authorizers, final OneClient c, final LocalCallback<RemoteResponse> callback) {
		// Passing the end of the chain means every authorizer accepted. Example: with two
		// authorizers, indices 0 and 1 run and index 2 ends here with a LocalAuthorizedMessage as
		// the response.
		if (nextAuthorizer >= authorizers.size()) {
			callback.onSuccess(new LocalAuthorizedMessage());
			return;
		}
		
		final Authorizer authorizer = authorizers.get(nextAuthorizer);
		// NextAuthorizerCallback either comes back with nextAuthorizer + 1 or turns a refusal into
		// the message's response, so one refusal stops the chain.
		authorizer.authorize(message, c, new NextAuthorizerCallback(this, message, nextAuthorizer, authorizers, c, callback));
		
		// The client is committed after each authorizer call; the commit's result and failure are
		// ignored.
		c.one().commit(c).and(new AuthorizationCommitIgnore(this));
		
	}
	
	final void checkMessageAt (final List<RemoteMessage> messages, final int index, final OneClient c, final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner) {
		// Running past the last index ends the chain of calls started by AllChecksLatch.
		if (index >= messages.size()) {
			return;
		}
		
		final RemoteMessage message = messages.get(index);
		if (!(message instanceof AuthorizedRemoteNetworkMessage)) {
			// Only AuthorizedRemoteNetworkMessage carries the reference and token that the
			// authorizers use; any other type aborts the sequence by throwing.
			throw new RuntimeException("Unsupported message type: ["+ message + "]");
		}
		
		// The joiner slot for this message is claimed before the check, so the message's answer
		// lands in the joined list.
		final LocalCallback<RemoteResponse> localCallback = joiner.createCallback(message);
		
		
		// ResponseCallback fills the slot and then starts index + 1, so messages are checked
		// strictly one at a time.
		checkAuthorizer((AuthorizedRemoteNetworkMessage) message, 0, new LinkedList<Authorizer>(authorizers), c, 
				new ResponseCallback(this, localCallback, messages, index, c, joiner));
	}
	
	/*
	 * 
	 * master call method
	 * 
	 */
	private void checkAllMessages(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		
		// A new client for each call; ShutdownThenRespond shuts it down before the caller is
		// answered.
		final OneClient c = dslContext.getDsl().createClient();
		
		// The joiner collects the per-message callbacks created in checkMessageAt and hands the
		// outcome to ShutdownThenRespond.
		final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner = new ListCallbackJoiner<RemoteMessage, RemoteResponse>(messages, new ShutdownThenRespond(this, c, callback));		
		
		// The latch counts messages.size() loads and, on completion, starts checkMessageAt at
		// index 0.
		final CallbackLatch latch = new AllChecksLatch(this, messages.size(), callback, messages, c, joiner);
		
		for (final RemoteMessage m : messages)
		{
			
			if ((m instanceof AuthorizedRemoteNetworkMessage) ) {
				final AuthorizedRemoteNetworkMessage authMessage= (AuthorizedRemoteNetworkMessage) m;
				final Reference<?> ref = authMessage.getReference();
				
				// LoadedLatchCallback counts each load down, whether it succeeds or fails.
				c.one().load(c.one().reference(ref.getURI())).in(c).and(new LoadedLatchCallback(this, latch));
			}
		}
		
		
		// The commit that follows the queued loads has its result and failure ignored.
		c.one().commit(c).and(new TokenCommitIgnore(this));
		
		
	}

	/**
	 * Answers the messages with their authorization responses or passes them on to the delegate,
	 * stripping the secrets of tokens that are not part of the messages.
	 */
	final void finishAuthorization(final List<RemoteResponse> authorizationResponses,
			final List<RemoteMessage> originalMessages,
			final ListCallback<RemoteResponse> callback) {

		/**
		 * STEP1: Mask all secrets of tokens that are not part of the messages
		 */
		final Set<String> allFutureTokenIds = collectTokenIds(originalMessages);

		final Mapper secretStripper = new SecretStripper(allFutureTokenIds);

		final List<IndexedMessage> unauthorizedMessages = new LinkedList<IndexedMessage>();
		final List<RemoteResponse> unauthorizedResponses = new LinkedList<RemoteResponse>();

		final List<IndexedMessage> authorizedMessages = new ArrayList<IndexedMessage>(
				originalMessages.size());

		// Responses and messages are paired by index. Example: with three messages where only
		// response 1 is a failure, unauthorizedMessages holds index 1 and authorizedMessages holds
		// indices 0 and 2.
		for (int i = 0; i <= originalMessages.size() - 1; i++) {
			final RemoteResponse response = authorizationResponses.get(i);
			final RemoteMessage originalMessage = originalMessages.get(i);

			// Messages are divided by the AuthChecks.isFailure result. Responses are recorded only
			// for the unauthorized messages.
			if (quavatia.messages.AuthChecks.isFailure(response)) {
				unauthorizedMessages.add(new IndexedMessage(i,
						originalMessage));
				unauthorizedResponses.add(response);
			} else {
				authorizedMessages.add(new IndexedMessage(i,
						originalMessage));
			}
		}

		// Each message lands in exactly one of the two lists.
		assert unauthorizedMessages.size() + authorizedMessages.size() == originalMessages
				.size();

		// MessageSplitter sends the authorized messages through AuthorizationFilter and answers the
		// unauthorized ones with their stored responses. The Indexed positions keep the original
		// order.
		MessageSplitter.dispatch(authorizedMessages, new AuthorizationFilter(
				delegate, secretStripper), unauthorizedMessages,
				new FixedResultRemote(this, unauthorizedResponses), callback);
	}
	
	/**
	 * Collects the tokens named by the batch's authorized messages, with duplicates collapsing.
	 * SecretStripper keeps the secret only for tokens whose value is in this set.
	 */
	private final Set<String> collectTokenIds(
			List<RemoteMessage> originalMessages) {
		final Set<String> allFutureTokenIds = new HashSet<String>();

		for (final RemoteMessage m : originalMessages) {
			if (m instanceof AuthorizedRemoteNetworkMessage) {
				allFutureTokenIds.add(((AuthorizedRemoteNetworkMessage) m).getToken());
			}
		}
		return allFutureTokenIds;
	}

	public AuthorizingRemote(final RemoteConnection delegate,
			final List<Authorizer> authorizers, final DslContext dslContext) {
		super();
		assert delegate != null;
		assert authorizers != null;
		// At least one authorizer is required, and this is checked only when assertions are
		// enabled.
		assert authorizers.size() > 0;

		this.delegate = delegate;
		this.authorizers = authorizers;
		this.dslContext = dslContext;
	}
	public void stop(StopCallback callback) {
		this.delegate.stop(callback);
	}

}
