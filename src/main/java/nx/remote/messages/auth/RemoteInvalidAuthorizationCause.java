/*
 * Serializable authorization-failure reason that renders a readable explanation for a given
 * message.
 */
package nx.remote.messages.auth;

import java.io.Serializable;

import nx.remote.messages.RemoteMessage;
import nx.sync.AuthorizationToken;

public interface RemoteInvalidAuthorizationCause extends Serializable, AuthorizationToken {
	String describe(RemoteMessage message);
}
