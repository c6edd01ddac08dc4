/*
 * Counts success reports toward an expected total and calls onCompleted when the count reaches it,
 * unless a failure has been registered. Only the first failure calls onFailed, and both register
 * methods synchronize on the latch.
 */
package one.async.joiner;

public abstract class CallbackLatch {

    final int expected;
    volatile int received;
    volatile boolean failed;

    public abstract void onCompleted();

    public abstract void onFailed(Throwable t);

    public synchronized void registerSuccess() {
        received++;

        if (failed) {
            return;
        }

        // Exact equality means completion fires once; further successes pass the total and never
        // call it again.
        if (received == expected) {
            onCompleted();
        }
    }

    public synchronized void registerFail(Throwable t) {
        // only the first failure is reported
        if (!failed) {
            failed = true;
            onFailed(t);
        }

        failed = true;
    }

    public CallbackLatch(int expected) {
        assert expected >= 0;
        this.expected = expected;
        this.failed = false;

        // With zero expected, onCompleted runs inside this constructor, before any subclass
        // constructor body.
        if (expected == 0) {
            onCompleted();
        }
    }
}
