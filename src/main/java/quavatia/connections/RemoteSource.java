/*
 * Sends each non-commit network message in a batch to the connection. The individual replies are
 * joined through a ListCallbackJoiner into one response list for the caller.
 */
package quavatia.connections;

import java.util.List;

import quavatia.messages.AuthChecks;
import quavatia.remote.RemoteConfig;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.RealmManagementMessage;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;

public class RemoteSource implements RemoteEndpoint
{
    private final RemoteConfig connection;
    
    @Override
    public void call(final List<RemoteMessage> requests, final ListCallback<RemoteResponse> callbackResponse) {
        // The joiner is built from the request list and the wrapped caller callback, and each
        // request gets its own joiner callback before it is sent.
        final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner = new ListCallbackJoiner<RemoteMessage, RemoteResponse>(requests, new ListCallbackWrapper(this, callbackResponse));
        for (final RemoteMessage r : requests) {
            final LocalCallback<RemoteResponse> responseCallback = joiner.createCallback(r);
            assert !(r instanceof RealmManagementMessage) : "LocalConnectionWrapper cannot handle RealmManagementMessages. Wrap the connection in a RealmManagement handling connection.";
            if (r instanceof RemoteNetworkMessage) {
                assert !AuthChecks.isCommitMessage(r);
                // An exception thrown while sending is reported as that message's own failure, so
                // the loop goes on with the remaining messages.
                try {
                    ((RemoteNetworkMessage)r).send(this.connection, responseCallback);
                }
                catch (Throwable e) {
                    responseCallback.onFailure(e);
                }
            }
            else {
                // Messages that are not network messages are not sent. They fail individually with
                // an error that names the message.
                responseCallback.onFailure(new Exception("Unsupported message type [" + r + "]"));
            }
        }
    }
    
    public RemoteSource(final RemoteConfig localConnection) {
        super();
        this.connection = localConnection;
    }
}
