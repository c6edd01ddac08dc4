/*
 * Wraps a remote endpoint as a connection that queues read and write requests, sends them in
 * batches, runs one transaction at a time, and tells listeners once all queued work has been
 * answered. A request goes into readQueue or writeQueue, or into the transaction manager while
 * transaction callbacks wait. A send drains a queue into one batch, records it in pendingSends and
 * calls the transport. Answers pass through ResponseBatchCallback and SendCompletionCallback into
 * the deferred task queue, whose flushers send what has queued since or fire the callback queue. A
 * batch that broadcasts to a node waits while a pending batch clears that node.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.List;

import common.connection.Connection;
import common.listeners.ActionListener;
import common.listeners.FinishListener;
import quavatia.listeners.Guarantee;
import quavatia.listeners.SendListener;
import common.messages.MessageTypes;
import quavatia.messages.PendingBatch;
import common.requests.ClearVersionsListener;
import quavatia.remote.CommitListener;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;
import nx.auth.Credentials;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Dbg;
import nx.core.nodes.v01.Reference;
import nx.remote.LocalCallback;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class TransactionalConnection implements Connection {

    private final RemoteEndpoint transport;
    private final LocalCallback remoteHandler;

    /**
     * Live queues, filled by the request methods and drained whole into one batch per send.
     */
    final List<CacheItem> readQueue;
    final List<CacheItem> writeQueue;

    /**
     * Set once from the guarantee; resetFlags copies them into the in-flight flags.
     */
    private final boolean writesAsync;
    private final boolean readsAsync;

    /**
     * While true, new requests only queue and do not start a send. For example, with writesAsync
     * true a commit waits for a later sendWrite or flush.
     */
    volatile boolean writesInFlight;
    volatile boolean readsInFlight;

    /**
     * Batches sent and not yet answered; a non-zero count holds back flushers.
     */
    final PendingMessages pendingSends;
    final DeferredTaskQueue taskQueue;

    private final CallbackQueue callbacks;
    protected final TransactionManager transactions;

    public TransactionalConnection(RemoteEndpoint transport, Guarantee guarantee, LocalCallback remoteHandler) {
        this.transport = transport;
        this.remoteHandler = remoteHandler;
        this.readsAsync = guarantee.isSafe();
        this.writesAsync = guarantee.isWaiting();

        readQueue = new ArrayList<>();
        writeQueue = new ArrayList<>();

        // Must run after the async flags are assigned, since it copies them.
        resetFlags();

        callbacks = new CallbackQueue();

        taskQueue = new DeferredTaskQueue(this);
        pendingSends = new PendingMessages();
        transactions = new TransactionManager();

    }

    /**
     * Called at construction and when a transaction ends, so the in-flight flags return to their
     * configured values after a transaction forced them true.
     */
    final void resetFlags() {
        readsInFlight = readsAsync;
        writesInFlight = writesAsync;
    }

    /**
     * Starts the next queued transaction, unless a transaction is active.
     */
    final void dispatchNextTransaction() {
        if (transactions.isActive())
            return;
        if (!transactions.hasPendingCallbacks())
            return;
        // The oldest waiting callback starts first.
        ActionListener action = transactions.pollCallback();
        try {
            assert !hasUnsent();
            transactions.beginTransaction();
            // Both flags are forced true, so requests made inside the transaction only queue
            // instead of sending.
            writesInFlight = true;
            readsInFlight = true;
            action.thenDo();
        } catch (Throwable e) {
            // Anything thrown by beginTransaction or by the action is passed to that action's
            // onFailure.
            action.onFailure(e);
        }
    }

    final ResultCallback wrapResult(Object result) {
        // When Dbg is active, the Exception is created here, so a later failure also carries the
        // stack trace of where the send was requested.
        return Dbg.isActive() ? //
                new ResultCallback(result, remoteHandler, new Exception(result.toString())) : //
                new ResultCallback(result, remoteHandler, null);
    }

    @Override
    public void scheduleCallback(ActionListener callback) {
        // The callback is queued first. If no transaction is active, pending reads are sent with a
        // FlushCallback that starts the next queued transaction once everything is answered.
        transactions.addCallback(callback);
        if (transactions.isActive())
            return;
        sendReads(new FlushCallback(this, callback));
    }

    @Override
    public boolean isTransactionActive() {
        return transactions.isActive();
    }

    @Override
    public void finishTransaction(FinishListener finished) {
        // Throws unless a transaction has started; the closing read send ends it once it is
        // answered.
        transactions.beginFinishing();
        sendReads(new EndTransactionCallback(this, finished));
    }

    @Override
    public <GPType extends Addressable> void resolveNode(Reference<GPType> reference, ResolveCallback<Addressable> callback) {
        CacheItem item = new CacheItem(new ResolveMessageData(reference, Credentials.CURRENT), callback);
        // While transaction callbacks wait, new requests are held in the manager and reach the
        // live queues only when EndTransactionCallback drains them.
        if (transactions.hasPendingCallbacks()) {
            transactions.enqueueRead(item);
            return;
        }
        readQueue.add(item);
        // A read starts a send only when no read is in flight.
        if (!readsInFlight) {
            sendRead(wrapResult("Resolving node [" + reference + "]."));
        }
    }

    @Override
    public void isPossible(List<ValidationStep> sequence, ValidationResultListener callback) {
        throw new IllegalStateException("isPossible() currently not supported for Local->Remote conversion.");
    }

    @Override
    public void commitVersion(ChainedVersionData c, RelativeVersionData normalized, CommitListener callback) {
        CacheItem item = new CacheItem(new CommitMessageData(c, normalized, Credentials.CURRENT), callback);
        // Writes follow the same hold-or-queue rule as reads, using the write queue and
        // writesInFlight.
        if (transactions.hasPendingCallbacks()) {
            transactions.enqueueWrite(item);
            return;
        }
        writeQueue.add(item);
        if (!writesInFlight)
            sendWrite(wrapResult("Committing version [" + c + "]."));
    }

    @Override
    public void clearVersions(Addressable node, int maxAge, ClearVersionsListener callback) {
        CacheItem item = new CacheItem(new ClearVersionsMessageData(Credentials.CURRENT, Addressables.referenceOf(node), maxAge), callback);
        if (transactions.hasPendingCallbacks()) {
            transactions.enqueueWrite(item);
            return;
        }
        writeQueue.add(item);
        if (!writesInFlight)
            sendWrite(wrapResult("ClearVersions for [" + node + "]."));
    }

    @Override
    public void pullVersions(Addressable node, Reference<ChainedVersionData> after, VersionListener callback) {
        CacheItem item = new CacheItem(new PullVersionsMessageData(node, after, Credentials.CURRENT), callback);
        if (transactions.hasPendingCallbacks()) {
            transactions.enqueueRead(item);
            return;
        }
        readQueue.add(item);
        if (!readsInFlight)
            sendRead(wrapResult("Pulling versions for [" + node + "]."));
    }

    @Override
    public void sendRead(SendListener listener) {
        // Refused while a transaction is active; the refusal goes to the listener instead of being
        // thrown.
        if (transactions.isActive()) {
            listener.onFailure(new Exception("Sending read messages to server cannot be triggered if a transaction is active."));
            return;
        }
        sendReads(listener);
    }

    @Override
    public void sendWrite(SendListener listener) {
        if (transactions.isActive()) {
            listener.onFailure(new Exception("Sending write messages to server cannot be triggered if a transaction is active."));
            return;
        }
        flushWrites(listener);
    }

    final void sendReads(SendListener listener) {
        // Unsent writes are flushed before the read batch is built, and their own listener does
        // nothing.
        if (hasUnsentWrites()) {
            flushWrites(new NoOpCallback(this));
        }

        // Drains the whole queue; even with no reads, the listener is still registered.
        List<CacheItem> l = new ArrayList<>(readQueue.size());
        l.addAll(readQueue);
        readQueue.clear();

        completeOrSend(l, listener);
    }

    /**
     * Whether a pending message clears the versions of the node.
     */
    private boolean hasPendingClear(Addressable node) {
        // Scans the messages of every in-flight batch addressed to the node; a single clear among
        // them is enough.
        for (RemoteMessage m : pendingSends.collectMessages(node)) {
            if (MessageTypes.isVersionChange(m)) {
                assert MessageTypes.asVersionChange(m).getNode().getURI().equals(node.getURI());
                if (MessageTypes.asVersionChange(m).isClear()) {
                    return true;// If there is any clear, it is enough.
                }
            }
        }
        return false;
    }

    private boolean hasConflictingWrite(List<CacheItem> writes) {
        // Only broadcast writes can conflict. For example, a broadcast to node A while a pending
        // batch clears A's versions makes the whole batch wait.
        for (CacheItem w : writes) {
            if (w.getMessage().isBroadcast()) {
                if (hasPendingClear(w.getMessage().getReference())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First sends all messages of the write queue, then notifies the listener.
     */
    final void flushWrites(SendListener listener) {
        List<CacheItem> l = new ArrayList<>(writeQueue.size());
        l.addAll(writeQueue);
        writeQueue.clear();
        sendOrDefer(l, listener);
    }

    /**
     * Sends the given batch of messages, or defers it until the pending messages are done if it conflicts with them.
     */
    void sendOrDefer(List<CacheItem> l, SendListener listener) {
        if (hasConflictingWrite(l)) {
            // The batch waits in pendingSends' after-pending list and is retried after the next
            // batch is removed.
            pendingSends.scheduleAfterPending(new ResendRunnable(this, l, listener));
        } else {
            completeOrSend(l, listener);
        }
    }

    private void completeOrSend(List<CacheItem> batch, SendListener listener) {
        // The listener is queued before anything is sent, so it fires at the next triggerCallbacks
        // together with every earlier listener still waiting.
        callbacks.addCallback(listener);

        // With nothing to send, queued or in flight, listeners fire at once. For example, sendRead
        // on an idle, empty connection calls its listener synchronously.
        if (batch.size() == 0 && !hasUnsent() && !hasPendingSends()) {
            triggerCallbacks();
            return;
        }

        // An empty batch while other work is outstanding sends nothing; its listener waits for
        // that work's flusher.
        if (batch.size() > 0)
            sendBatch(batch, listener);
    }

    private void sendBatch(List<CacheItem> batch, SendListener listener) {
        List<RemoteMessage> messages = new ArrayList<>(batch.size());

        for (CacheItem x : batch) {
            messages.add(x.getMessage());
        }

        PendingBatch action = new PendingBatch(messages, null);
        // Recorded as pending before the transport call, so an answer that arrives during the call
        // finds the batch to remove.
        pendingSends.addPending(action);
        ResponseBatchCallback callback = new ResponseBatchCallback(batch, //
                new SendCompletionCallback(this, action, listener), //
                transactions.isActive());
        transport.call(messages, callback);
    }

    /**
     * Fires every waiting listener; callers must ensure that nothing is queued or in flight.
     */
    final void triggerCallbacks() {
        assert !hasPendingSends();
        assert !hasUnsent() : "The method trigger callbacks requires no unsent messages being present. If this happens, it is likely that two concurrent threads work on the connection. This should be avoided.";
        callbacks.notifyAllSent();
    }

    boolean hasPendingSends() {
        // Counts whole batches, not individual messages.
        return pendingSends.pendingCount() > 0;
    }

    final boolean hasUnsent() {
        return hasUnsentWrites() || hasUnsentReads();
    }

    final boolean hasUnsentWrites() {
        return writeQueue.size() > 0;
    }

    final boolean hasUnsentReads() {
        return readQueue.size() > 0;
    }
}
