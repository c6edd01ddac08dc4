/*
 * Contract for registering then-listeners and then-callbacks, reporting whether any exist, and
 * adding or removing send listeners.
 */
package quavatia.listeners;

public interface ListenerRegistry {
	public void addThenListener(ThenListener listener);
	
	public void addThenCallback(ThenCallback callback);
	
	public boolean hasListeners();

	public void addSendListener(SendListener sendListener);

	public void removeSendListener(SendListener listener);
}
