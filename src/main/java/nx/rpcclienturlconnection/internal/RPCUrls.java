package nx.rpcclienturlconnection.internal;

/**
 * Checks RPC URLs before they are used.
 */
final class RPCUrls {

	/**
	 * An RPC URL is an http or https base URL ending with a slash.
	 */
	static void check(final String url) {
		if (!(url.startsWith("http://") || url.startsWith("https://")) || !url.endsWith("/")) {
			throw new IllegalArgumentException("Invalid RPC url [" + url + "]");
		}
	}

}
