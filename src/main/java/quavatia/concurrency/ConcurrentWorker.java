package quavatia.concurrency;

import one.utils.concurrent.Concurrency;
import one.utils.concurrent.OneExecutor;
import one.utils.concurrent.OneExecutor.WhenExecutorShutDown;

/**
 * Runs process on its executor once per wakeUp, one run at a time. A run ends when its
 * continuation is done or, if a timeout is set, when the timeout has passed.
 */
public abstract class ConcurrentWorker {

    private final OneExecutor executor;

    private final Concurrency concurrency;

    /**
     * Wake-ups not yet served. They are not merged: three wakeUp calls during one run give three
     * more runs.
     */
    private int requests;

    private boolean running;

    private boolean stopped;

    /**
     * Counts the runs started. A continuation or timer from an earlier run sees a different number
     * and is ignored.
     */
    private int run;

    private long timeout;

    public abstract void process(Continuation callback);

    public synchronized void wakeUp() {
        requests++;
        startNext();
    }

    /**
     * Only starts a waiting run when none is running. It does not end the current run.
     */
    public void stepCompleted() {
        startNext();
    }

    public synchronized void setTimeout(final long timeout) {
        this.timeout = timeout;
    }

    private synchronized void startNext() {
        if (running || stopped || requests == 0) {
            return;
        }
        requests--;
        running = true;
        final int thisRun = ++run;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(new Continuation() {
                    @Override
                    public void done() {
                        finished(thisRun);
                    }
                });
            }
        });
        // The timeout is read for each run, so a new value applies from the next run on. At 0 or
        // below, a run ends only through its continuation.
        if (timeout > 0) {
            concurrency.newTimer().scheduleOnce(timeout, new Runnable() {
                @Override
                public void run() {
                    finished(thisRun);
                }
            });
        }
    }

    private void finished(final int finishedRun) {
        synchronized (this) {
            // a run that already timed out does not end the run after it
            if (finishedRun != run || !running) {
                return;
            }
            running = false;
        }
        // Runs after the lock is released. startNext takes the lock itself.
        startNext();
    }

    /**
     * Accepts no further runs and lets the current one finish before the executor shuts down.
     */
    public void shutdown(final Callback callback) {
        synchronized (this) {
            // Wake-ups still counted in requests never run after this.
            stopped = true;
        }
        executor.shutdown(new WhenExecutorShutDown() {
            @Override
            public void thenDo() {
                callback.onComplete();
            }

            @Override
            public void onFailure(final Throwable t) {
                callback.onError(t);
            }
        });
    }

    public ConcurrentWorker(final OneExecutor executor, final Concurrency concurrency) {
        this.executor = executor;
        this.concurrency = concurrency;
    }

}
