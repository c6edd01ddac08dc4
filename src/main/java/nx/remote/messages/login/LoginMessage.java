package nx.remote.messages.login;

import nx.remote.messages.RemoteMessage;

/**
 * A message for the sign-in service; it is sent to the login URLs and answered with a
 * {@link LoginResponse}.
 */
public interface LoginMessage extends RemoteMessage {

}
