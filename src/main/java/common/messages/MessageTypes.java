package common.messages;

import nx.core.Addressable;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;

/**
 * Questions about the kind of a message.
 */
public class MessageTypes {

	/**
	 * A change of the versions of one node: a commit or a clear.
	 */
	public static final class VersionChange {
		private final Addressable node;
		private final boolean clear;

		/**
		 * Package-private, so only asVersionChange creates these.
		 */
		VersionChange(final Addressable node, final boolean clear) {
			this.node = node;
			this.clear = clear;
		}

		public Addressable getNode() {
			return node;
		}

		public boolean isClear() {
			return clear;
		}
	}

	public static boolean isVersionChange(final RemoteMessage m) {
		return m instanceof CommitMessage || m instanceof ClearVersionsMessageData;
	}

	/**
	 * Call only when isVersionChange is true; any other message fails the cast with
	 * ClassCastException.
	 */
	public static VersionChange asVersionChange(final RemoteMessage m) {
		if (m instanceof ClearVersionsMessageData) {
			return new VersionChange(((ClearVersionsMessageData) m).node, true);
		}
		return new VersionChange(((CommitMessage) m).getReference(), false);
	}

}
