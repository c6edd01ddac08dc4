package nx.remote.messages;

import java.io.Serializable;

/**
 * A message sent to an endpoint; it crosses the wire by Java serialization.
 */
public interface RemoteMessage extends Serializable {

}
