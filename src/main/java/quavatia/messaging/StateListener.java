package quavatia.messaging;

/**
 * Listener for state changes of a remote link.
 */
public interface StateListener {

}
