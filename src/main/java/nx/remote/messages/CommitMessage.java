/*
 * Remote network message that exposes a commit identifier with its chained and relative version
 * data.
 */
package nx.remote.messages;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public interface CommitMessage extends RemoteNetworkMessage {

	public ChainedVersionData getChainedVersion();

	public RelativeVersionData getRelativeVersion();

	public String getCommitId();

	
}
