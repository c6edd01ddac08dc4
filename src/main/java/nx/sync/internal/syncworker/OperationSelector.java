/*
 * Chooses the sync worker's next step from the state of its commit queue, release queue, commit
 * dispatch, two pull contexts and commit undo states. Checks run in a fixed priority: wait while
 * any subprocess has pending work, then process responses, then revert or apply commits, then send
 * or release, then schedule queued commits, and otherwise nothing. The selector only reads state;
 * SyncWorker performs the chosen step and asks again.
 */
package nx.sync.internal.syncworker;

import sync.commit.DispatchContext;
import app.pull.PullContext;
import quavatia.release.ReleaseQueue;
import app.sync.undo.SyncContext;

public class OperationSelector {
    /**
     * When set, logWait prints the three pending flags behind each WAIT to standard output.
     */
    public static boolean DEBUG = false;

    private final CommitQueue commitQueue;
    private final DispatchContext commitSubprocess;
    private final PullContext pullSubprocess;
    private final PullContext priorityPullSubprocess;
    private final SyncContext commitStates;
    private final ReleaseQueue releaseQueue;

    public final Operations selectOperation() {
        // Pending work in any of the three subprocesses blocks every other operation.
        if (priorityPullSubprocess.getStatus().hasPending() || commitSubprocess.getState().hasPending() || pullSubprocess.getStatus().hasPending()) {
            assert isWaitingAllowed();
            logWait();

            return Operations.WAIT;
        }

        // The assertions after each stage restate what the earlier branches have already ruled
        // out.
        assert noPendingRequests();

        // Priority pull responses come first, then commit responses, then ordinary pull responses.
        // For example, with both commit and pull responses ready, PROCESS_COMMIT_RESPONSES is
        // returned and the pull responses wait for a later call.
        if (priorityPullSubprocess.getStatus().hasResponses()) {
            assert onlyOneSubprocessActive();
            return Operations.PROCESS_PRIORITY_PULL_RESPONSES;
        } else if (commitSubprocess.getState().hasResponses()) {
            assert onlyOneSubprocessActive();
            return Operations.PROCESS_COMMIT_RESPONSES;
        } else if (pullSubprocess.getStatus().hasResponses()) {
            assert onlyOneSubprocessActive();
            return Operations.PROCESS_PULL_RESPONSES;
        }

        assert noPendingRequests();
        assert noResponsesPending();

        // A permanent revert outranks an ordinary revert, which outranks applying commits.
        if (commitStates.getProcessState().hasPermanentRevert()) {
            return Operations.REVERT_COMMITS_PERMANENTLY;
        } else if (commitStates.getProcessState().hasRevert()) {
            return Operations.REVERT_COMMITS;
        } else if (commitStates.getProcessState().hasApply()) {
            return Operations.APPLY_COMMITS;
        }

        assert noPendingRequests();
        assert noResponsesPending();
        assert noCommitActionsPending();

        // Sending order: priority pulls, then queued releases, then sendable commits while the
        // release queue is not suspended, then pull requests, then moving queued commits into
        // dispatch.
        if (priorityPullSubprocess.getStatus().hasRequests()) {
            return Operations.SEND_PRIORITY_PULL_REQUESTS;
        } else if (releaseQueue.hasPending()) {
            // Pending releases are expected only while the release queue is suspended.
            assert releaseQueue.isSuspended();
            return Operations.RELEASE_COMMITS;
        } else if (commitSubprocess.getState().hasSendable() && !releaseQueue.isSuspended()) {
            return Operations.SEND_COMMITS;
        } else if (pullSubprocess.getStatus().hasRequests()) {
            return Operations.SEND_PULL_REQUESTS;
        } else if (commitQueue.hasCommits()) {
            return Operations.SCHEDULE_COMMITS;
        } else {
            return Operations.NOTHING;
        }
    }

    private void logWait() {
        if (DEBUG) {
            System.out.println(this + " Operation " + Operations.WAIT
                    + " priority pull:" + priorityPullSubprocess.getStatus().hasPending()
                    + " commit:" + commitSubprocess.getState().hasPending()
                    + " pull:" + pullSubprocess.getStatus().hasPending());
        }
    }

    /**
     * Not counting releasing.
     */
    public boolean hasPendingOperation() {
        // Looks only at commit work: queued commits, commit dispatch pending work or responses,
        // and revert or apply actions. Pull work and releases are not counted, so this can be
        // false while selectOperation still returns a pull or release step.
        return commitQueue.hasCommits()
                || commitSubprocess.getState().hasPending()
                || commitSubprocess.getState().hasResponses()
                || commitStates.getProcessState().hasPermanentRevert()
                || commitStates.getProcessState().hasRevert()
                || commitStates.getProcessState().hasApply();
    }

    private boolean noResponsesPending() {
        return !commitSubprocess.getState().hasResponses()
                && !priorityPullSubprocess.getStatus().hasResponses()
                && !pullSubprocess.getStatus().hasResponses();
    }

    private boolean noCommitActionsPending() {
        return !commitStates.getProcessState().hasPermanentRevert()
                && !commitStates.getProcessState().hasRevert()
                && !commitStates.getProcessState().hasApply();
    }

    /**
     * The check runs inside its own assert and returns true, so callers can wrap it in an outer
     * assert; with assertions disabled none of it is evaluated.
     */
    private boolean onlyOneSubprocessActive() {
        assert (commitSubprocess.getState().hasResponses() ^
                priorityPullSubprocess.getStatus().hasResponses() ^
                pullSubprocess.getStatus().hasResponses())
                : "Processing should only be requires for one subprocess at a time.";

        return true;
    }

    private boolean noPendingRequests() {
        return !priorityPullSubprocess.getStatus().hasPending()
                && !commitSubprocess.getState().hasPending()
                && !pullSubprocess.getStatus().hasPending();
    }

    private boolean isWaitingAllowed() {
        return true;
    }

    /**
     * Reads the worker's components once, so the worker must create them before it constructs the
     * selector.
     */
    public OperationSelector(SyncWorker worker) {
        commitSubprocess = worker.getCommitSubprocess();
        pullSubprocess = worker.getPullSubprocess();
        priorityPullSubprocess = worker.getPriorityPullSubprocess();
        commitStates = worker.getCommitStates();
        commitQueue = worker.getCommitQueue();
        releaseQueue = worker.getReleaseQueue();
    }

    /**
     * The steps the worker can take, in the order of their priority.
     */
    public enum Operations {
        WAIT, PROCESS_PRIORITY_PULL_RESPONSES, PROCESS_COMMIT_RESPONSES, PROCESS_PULL_RESPONSES, REVERT_COMMITS_PERMANENTLY,
        REVERT_COMMITS, APPLY_COMMITS, SEND_PRIORITY_PULL_REQUESTS, RELEASE_COMMITS, SEND_COMMITS, SEND_PULL_REQUESTS,
        SCHEDULE_COMMITS, NOTHING
    }
}
