package nx.remote.messages;

import java.io.Serializable;

/**
 * The answer to one message; it crosses the wire by Java serialization.
 */
public interface RemoteResponse extends Serializable {

}
