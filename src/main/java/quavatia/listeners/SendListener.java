package quavatia.listeners;

/**
 * Receives either notice that everything was sent and received, or the failure.
 */
public interface SendListener {

	void onAllSuccessfullySentAndReceived();
	void onFailure(Throwable t);

}
