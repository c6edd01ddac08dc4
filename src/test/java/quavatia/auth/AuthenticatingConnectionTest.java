/*
 * Checks which secret an AuthenticatingConnection writes into an outgoing resolve message. It
 * wraps a connection that only records the messages passed on to it. The test expects a secret
 * registered for a node to apply to that node and its children, the deepest registered node to
 * win, and a URI that merely shares a string prefix to get no token.
 */
package quavatia.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import common.base.ListViews;
import de.mxro.server.StopCallback;
import nx.auth.Authenticators;
import nx.auth.Credentials;
import nx.core.NodeReferences;
import nx.remote.Connection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.ResolveMessageData;

import one.async.joiner.ListCallback;

class AuthenticatingConnectionTest {

    private final List<RemoteMessage> sent = new ArrayList<RemoteMessage>();

    private final AuthenticatingConnection connection = new AuthenticatingConnection(Authenticators.create(),
            new Connection() {
                @Override
                public void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
                    // Records the messages and never answers, so the tests look only at what was
                    // sent and can pass a null callback.
                    sent.addAll(messages);
                }

                @Override
                public void stop(final StopCallback callback) {
                    callback.onStopped();
                }
            });

    /**
     * Clears the record first, so index 0 is the single message of this call; the token read back
     * replaces Credentials.CURRENT, or is null when no secret applies.
     */
    private String tokenSentFor(final String uri) {
        sent.clear();
        connection.call(ListViews.asList((RemoteMessage) new ResolveMessageData(NodeReferences.reference(uri),
                Credentials.CURRENT)), null);
        return ((ResolveMessageData) sent.get(0)).getToken();
    }

    @Test
    void aRegisteredSecretAuthorizesTheNodeAndItsChildren() {
        connection.registerSecret("http://localhost/seeds/a", "outer");
        connection.registerSecret("http://localhost/seeds/a/b", "inner");

        assertEquals("outer", tokenSentFor("http://localhost/seeds/a"));
        assertEquals("outer", tokenSentFor("http://localhost/seeds/a/c"));
        // Under both registered nodes, the deeper one's secret is the one expected.
        assertEquals("inner", tokenSentFor("http://localhost/seeds/a/b/d"));
        // "seeds/ab" starts with "seeds/a" as a string but is not its child, so no secret may be
        // applied.
        assertNull(tokenSentFor("http://localhost/seeds/ab"));
    }

}
