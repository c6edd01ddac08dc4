package quavatia.wiring;

import java.util.List;

import com.sun.net.httpserver.HttpExchange;

import nx.remote.messages.RemoteResponse;
import nx.rpcclient.messages.RPCResponseList;

import one.async.joiner.ListCallback;

/**
 * Answers one HTTP request with the responses of its batch (code 100) or with the failure (code 200).
 */
class HttpResponder implements ListCallback<RemoteResponse> {

	final BackEndServer owner;
	final HttpExchange exchange;

	HttpResponder(final BackEndServer owner, final HttpExchange exchange) {
		super();
		this.owner = owner;
		this.exchange = exchange;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		// Code 100 marks success; the list keeps the responses in the order the chain gave them.
		owner.respond(exchange, 100, new RPCResponseList(responses));
	}

	@Override
	public void onFailure(final Throwable t) {
		// Chain failures use code 200, the same as request errors in BackEndServer; both paths
		// close the exchange.
		owner.respond(exchange, 200, t);
	}

}
