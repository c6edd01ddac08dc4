package nx.remote.messages.realm;

import nx.remote.messages.RemoteMessage;

/**
 * Without "@" in getRealm, the whole string is the realm and no url is given.
 */
public interface RealmManagementMessage extends RemoteMessage {

	/**
	 * The realm, optionally followed by "@" and the RPC url that manages it.
	 */
	public String getRealm();

}
