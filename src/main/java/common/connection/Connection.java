package common.connection;

import java.util.List;

import common.listeners.ActionListener;
import common.listeners.FinishListener;
import common.requests.ClearVersionsListener;

import quavatia.listeners.SendListener;
import quavatia.remote.CommitListener;
import quavatia.remote.ResolveCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Queues reads and writes for the server and sends them in batches, optionally within
 * transactions.
 */
public interface Connection {

	/**
	 * Runs the callback as a transaction once the queued reads are answered.
	 */
	public void scheduleCallback(ActionListener callback);

	public boolean isTransactionActive();

	public void finishTransaction(FinishListener finished);

	/**
	 * The callback receives the resolved node as Addressable, whatever GPType the reference names.
	 */
	public <GPType extends Addressable> void resolveNode(Reference<GPType> reference, ResolveCallback<Addressable> callback);

	public void isPossible(List<ValidationStep> sequence, ValidationResultListener callback);

	public void commitVersion(ChainedVersionData version, RelativeVersionData normalized, CommitListener callback);

	/**
	 * The listener receives the number of versions left once clearing is done.
	 */
	public void clearVersions(Addressable node, int maxAge, ClearVersionsListener callback);

	public void pullVersions(Addressable node, Reference<ChainedVersionData> after, VersionListener callback);

	/**
	 * Sends the queued reads; the listener hears when nothing is left unanswered.
	 */
	public void sendRead(SendListener listener);

	/**
	 * Sends the queued writes; the listener hears when nothing is left unanswered.
	 */
	public void sendWrite(SendListener listener);

}
