package one.common.extend;

/**
 * Called once the asserted node is a child of its parent.
 */
public abstract class OneExtend$When$NodeAsserted {

    public abstract void thenDo();

    public void onFailure(final Throwable cause) {
        throw new RuntimeException("Error while asserting node. To catch this exception overwrite onFailure on the callback.", cause);
    }

}
