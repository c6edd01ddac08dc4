package quavatia.messaging;

/**
 * Listener for events of a remote link.
 */
public interface EventListener {

}
