package nx.remote.messages.v01;

import nx.remote.messages.RemoteNetworkMessage;

/**
 * Posts a message to a node; it needs write access to that node.
 */
public interface PostMessage extends RemoteNetworkMessage {

}
