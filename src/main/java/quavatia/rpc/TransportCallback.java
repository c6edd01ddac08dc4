package quavatia.rpc;

/**
 * Receives the body of an HTTP answer, or why there is none.
 */
public interface TransportCallback {

    /**
     * Called on the transport's worker thread with the full answer body.
     */
    public void onResponse(byte[] response);

    public void onError(Throwable reason);

}
