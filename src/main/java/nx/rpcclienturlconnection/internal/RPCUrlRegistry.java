package nx.rpcclienturlconnection.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import quavatia.rpc.RPCConfig;
import nx.core.utils.ListMap;

import one.utils.fn.Maybe;

/**
 * RPC URLs by kind ("realmrpc" for the default URLs, "loginrpc", "seedrpc") and by node URI
 * prefix. The longest prefix of a node URI decides its URLs; the empty prefix matches every URI.
 */
public class RPCUrlRegistry implements RPCConfig {

	private final ListMap<String, String> mapping;

	/**
	 * Every kind and every node URI is served by the given URLs, in this order.
	 */
	public static RPCUrlRegistry forUrls(final List<String> urls) {
		// Each URL is added to every kind and to the empty prefix. Every list then keeps the order
		// of urls, and every node URI matches.
		final ListMap<String, String> mapping = new ListMap<String, String>();
		for (final String url : urls) {
			for (final String key : new String[] { "realmrpc", "loginrpc", "seedrpc", "" }) {
				mapping.add(key, url);
			}
		}
		return new RPCUrlRegistry(mapping);
	}

	public synchronized Maybe<List<String>> getRpcUrls(final String uri) {
		String best = null;
		for (final String prefix : mapping.keys()) {
			// The empty prefix has length 0, so it wins only when no longer prefix matches.
			if (uri.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		// Returns a copy, so callers cannot change the mapping through the list.
		return new Maybe<List<String>>(best == null ? null : copy(best));
	}

	public synchronized List<String> getDefaultUrls() {
		return copy("realmrpc");
	}

	public synchronized List<String> getLoginUrls() {
		return copy("loginrpc");
	}

	public synchronized List<String> getSeedUrls() {
		return copy("seedrpc");
	}

	/**
	 * Replaces the URLs of every key in the updated mapping.
	 */
	public synchronized void update(final Map<String, List<String>> updatedMapping) {
		for (final Entry<String, List<String>> e : updatedMapping.entrySet()) {
			putMapping(e.getKey(), e.getValue());
		}
	}

	public synchronized void putMapping(final String from, final List<String> to) {
		final List<String> list = mapping.getList(from);
		if (list != null) {
			// Clears the existing list in place before adding. An empty list of URLs leaves the
			// key with no URLs.
			list.clear();
		}
		for (final String url : to) {
			mapping.add(from, url);
		}
	}

	private List<String> copy(final String key) {
		final List<String> list = mapping.getList(key);
		// A missing key gives an empty list, never null.
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public RPCUrlRegistry(final ListMap<String, String> mapping) {
		this.mapping = mapping;
	}

}
