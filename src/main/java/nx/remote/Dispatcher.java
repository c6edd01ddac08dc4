package nx.remote;

/**
 * Hears of the outcome of the client's flushes that no caller waits for.
 */
public interface Dispatcher extends LocalCallback {

}
