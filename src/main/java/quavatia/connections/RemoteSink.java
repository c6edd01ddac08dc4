/*
 * Sends a batch of commit messages to a connection after validating them as a whole. call turns
 * each commit into a validation step made of its chained and relative version and hands the steps
 * to the connection with a ValidationListener. That listener then drives validateFrom, which sends
 * the commits one at a time up to a given last index. Each reply's CommitResponseCallback calls
 * back with the next index.
 */
package quavatia.connections;

import java.util.ArrayList;
import java.util.List;

import quavatia.messages.AuthChecks;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ValidationStep;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.sync.nodes.v01.ValidationStepData;

import one.async.joiner.ListCallback;

public final class RemoteSink implements RemoteEndpoint
{
    private final RemoteConfig connection;
    
    private final List<ValidationStep> toValidationSteps(final List<RemoteMessage> requests) {
        final List<ValidationStep> steps = new ArrayList<ValidationStep>(requests.size());
        for (final RemoteMessage m : requests) {
            assert AuthChecks.isCommitMessage(m);
            final CommitMessage commitMessage = AuthChecks.asCommitMessage(m);
            steps.add(new ValidationStepData(commitMessage.getChainedVersion(), commitMessage.getRelativeVersion()));
        }
        return steps;
    }
    
    @Override
    public final void call(final List<RemoteMessage> requests, final ListCallback<RemoteResponse> callback) {
        final List<ValidationStep> validationSteps = this.toValidationSteps(requests);
        this.connection.validate(validationSteps, new ValidationListener(this, requests, (ListCallback)callback));
    }
    
    final void validateFrom(final int lastInvalidTransitionsPosition, final int i, final List<RemoteMessage> requests, final List<RemoteResponse> responses, final ListCallback<RemoteResponse> callback) {
        // With last index 2, indices 0, 1 and 2 are sent and index 3 reports the responses. A last
        // index of -1 reports an empty list at once.
        if (i > lastInvalidTransitionsPosition) {
            callback.onSuccess(responses);
            return;
        }
        final CommitMessage commitMessage = (CommitMessage)requests.get(i);
        commitMessage.send(this.connection, new CommitResponseCallback(this, responses, lastInvalidTransitionsPosition, i, requests, (ListCallback)callback, commitMessage));
    }
    
    public RemoteSink(final RemoteConfig localConnection) {
        super();
        this.connection = localConnection;
    }
}
