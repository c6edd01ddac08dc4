/*
 * Marker type for authorization tokens passed to callbacks reporting a lack of authorization; it
 * declares no members.
 */
package nx.sync;

public interface AuthorizationToken {
}
