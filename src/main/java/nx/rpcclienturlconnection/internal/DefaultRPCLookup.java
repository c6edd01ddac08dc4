/*
 * Fills a ListMap with the built-in RPC addresses when constructed and does nothing else. Each add
 * appends a URL to the list under its key, so a key given twice ends up with two URLs, kept in the
 * order they are listed here.
 */
package nx.rpcclienturlconnection.internal;

import nx.core.utils.ListMap;

/**
 * The RPC URLs of the realm, login and seed services and of the node hosts, by kind and by node
 * URI prefix.
 */
final class DefaultRPCLookup extends ListMap<String, String> {

	private static final long serialVersionUID = 1L;

	DefaultRPCLookup() {

		// Service keys use a plain name for the HTTP address and a _secure suffix for the HTTPS
		// one. The ports come from the shared RpcPorts constants, so changing a port there changes
		// these URLs.
		add("realmrpc", "http://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.REALM_PORT + "/");
		add("loginrpc", "http://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.LOGIN_PORT + "/");
		add("seedrpc", "http://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.SEED_PORT + "/");
		add("realmrpc_secure", "https://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.REALM_SECURE_PORT + "/");
		add("loginrpc_secure", "https://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.LOGIN_SECURE_PORT + "/");
		add("seedrpc_secure", "https://realm1.backend.example:"
				+ com.ononedb.configurationshared.RpcPorts.SEED_SECURE_PORT + "/");

		// Node-prefix keys include both the scheme and the trailing slash, so the HTTP and HTTPS
		// forms of one prefix are separate keys with their own URL lists. Each such list pairs a
		// first host with a second host on the same scheme.
		add("https://u1.nodes.example/", "https://rpc001.backend.example:8452/");
		add("https://u1.nodes.example/", "https://rpc001b.backend.example:8452/");
		add("http://u1.nodes.example/", "http://rpc001.backend.example:8080/");
		add("http://u1.nodes.example/", "http://rpc001b.backend.example:8080/");
		add("https://legacy.example/", "https://rpc001.backend.example:8452/");
		add("https://legacy.example/", "https://rpc001b.backend.example:8452/");
		add("http://legacy.example/", "http://rpc001.backend.example:8080/");
		add("http://legacy.example/", "http://rpc001b.backend.example:8080/");

		// Each admin prefix uses the same two hosts as the others but a different port. The portal
		// prefix reuses exactly the URLs of the first admin prefix.
		add("https://admin1.nodes.example/", "https://admin001.backend.example:8449/");
		add("https://admin1.nodes.example/", "https://admin001b.backend.example:8449/");

		add("https://admin2.nodes.example/", "https://admin001.backend.example:14003/");
		add("https://admin2.nodes.example/", "https://admin001b.backend.example:14003/");

		add("https://admin3.nodes.example/", "https://admin001.backend.example:14043/");
		add("https://admin3.nodes.example/", "https://admin001b.backend.example:14043/");

		add("https://www.portal.example/", "https://admin001.backend.example:8449/");
		add("https://www.portal.example/", "https://admin001b.backend.example:8449/");

		// Each numbered node prefix maps to two URLs that differ in both host and port. Keep them
		// in this order: where such a list serves as a route, FailoverCallback tries index 0 first
		// and moves to the next entry only on failure.
		add("https://d001.nodes.example/", "https://rpc001.backend.example:50001/");
		add("https://d001.nodes.example/", "https://rpc001b.backend.example:51001/");
		add("https://d002.nodes.example/", "https://rpc002.backend.example:50002/");
		add("https://d002.nodes.example/", "https://rpc002b.backend.example:51002/");
		add("https://d003.nodes.example/", "https://rpc003.backend.example:50003/");
		add("https://d003.nodes.example/", "https://rpc003b.backend.example:51003/");
		add("https://d004.nodes.example/", "https://rpc004.backend.example:50004/");
		add("https://d004.nodes.example/", "https://rpc004b.backend.example:51004/");
		add("https://d005.nodes.example/", "https://rpc005.backend.example:50005/");
		add("https://d005.nodes.example/", "https://rpc005b.backend.example:51005/");
		add("https://d006.nodes.example/", "https://rpc006.backend.example:50006/");
		add("https://d006.nodes.example/", "https://rpc006b.backend.example:51006/");
		add("https://d007.nodes.example/", "https://rpc007.backend.example:50007/");
		add("https://d007.nodes.example/", "https://rpc007b.backend.example:51007/");
		add("https://d008.nodes.example/", "https://rpc008.backend.example:50008/");
		add("https://d008.nodes.example/", "https://rpc008b.backend.example:51008/");
		add("https://d009.nodes.example/", "https://rpc009.backend.example:50009/");
		add("https://d009.nodes.example/", "https://rpc009b.backend.example:51009/");

	}
}
