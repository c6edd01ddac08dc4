/*
 * Carries the outcome of a pull-versions request as one of three states, each marked by its own
 * boolean flag: failed, success with new versions, or unchanged. handle() turns that state into a
 * single call on a VersionListener, testing the flags in the fixed order failure, success,
 * unchanged, so when several are set the first one wins. When no flag is set, handle() throws an
 * IllegalStateException instead. hasFailed and getFailure expose the failure state directly.
 * equals, hashCode and toString cover the flags, newVersions, unchangedNodeIds and reportedError,
 * but leave out resolvedChildren.
 */
package nx.remote.messages.v02;

import quavatia.remote.VersionListener;
import app.sync.callbacks.SyncCallback;
import common.base.Checks;

import java.util.ArrayList;
import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

public class PullVersionsResponseData implements AuthorizedRemoteResponse {

	/**
	 * Fixed value, so serialized instances stay compatible as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public boolean isReceived;

	public boolean isFail;

	public boolean isSuccess;

	public boolean isUnchanged;

	public List<ChainedVersionData> newVersions;

	/**
	 * May stay null; handle() then passes an empty list instead, so a listener on the success path
	 * never receives null here.
	 */
	public List<TreeNode<VersionedNode>> resolvedChildren;

	public List<String> unchangedNodeIds;

	public Throwable reportedError;

	/**
	 * All flags start false, so an instance that no one fills in makes handle() throw.
	 */
	public PullVersionsResponseData() {

		this.isReceived = false;
		this.isFail = false;
		this.isSuccess = false;
		this.isUnchanged = false;

	}

	@Override
	public boolean hasFailed() {
		return this.isFail;
	}

	@Override
	public Throwable getFailure() {

		return this.reportedError;
	}

	@Override
	public void handle(final SyncCallback callback) {
		// The callback must be a VersionListener; this check guards the cast on the next line.
		Checks.check(callback instanceof VersionListener);
		final VersionListener listener = (VersionListener) callback;

		// Failure is tested first, so a response marked both failed and successful reports only
		// the failure.
		if (this.isFail) {
			listener.onFailure(this.reportedError);
			return;
		}
		if (this.isSuccess) {

			List<TreeNode<VersionedNode>> children;
			if (this.resolvedChildren == null) {
				children = new ArrayList<TreeNode<VersionedNode>>(0);
			} else {
				children = this.resolvedChildren;
			}

			listener.onVersions(this.newVersions, children);
			return;
		}

		if (this.isUnchanged) {
			listener.onUpToDate();
			return;
		}

		// Reached only when none of isFail, isSuccess or isUnchanged is set; isReceived alone does
		// not count.
		throw new IllegalStateException("Invalid PullVersionsResponse ");
	}

	@Override
	public String toString() {
		return "PullVersionsResponse [isReceived=" + this.isReceived
				+ ", isFail=" + this.isFail + ", isSuccess=" + this.isSuccess
				+ ", isUnchanged=" + this.isUnchanged + ", newVersions="
				+ this.newVersions + ", unchangedNodeIds="
				+ this.unchangedNodeIds + ", reportedError="
				+ this.reportedError + "]";
	}

	/**
	 * Uses the same fields as equals, so equal objects hash alike. 1231 and 1237 are the values
	 * Boolean.hashCode gives for true and false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.isFail ? 1231 : 1237);
		result = prime * result + (this.isReceived ? 1231 : 1237);
		result = prime * result + (this.isSuccess ? 1231 : 1237);
		result = prime * result + (this.isUnchanged ? 1231 : 1237);
		result = prime
				* result
				+ ((this.newVersions == null) ? 0 : this.newVersions.hashCode());
		result = prime
				* result
				+ ((this.reportedError == null) ? 0 : this.reportedError
						.hashCode());
		result = prime
				* result
				+ ((this.unchangedNodeIds == null) ? 0 : this.unchangedNodeIds
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final PullVersionsResponseData other = (PullVersionsResponseData) obj;
		if (this.isFail != other.isFail) {
			return false;
		}
		if (this.isReceived != other.isReceived) {
			return false;
		}
		if (this.isSuccess != other.isSuccess) {
			return false;
		}
		if (this.isUnchanged != other.isUnchanged) {
			return false;
		}
		if (this.newVersions == null) {
			if (other.newVersions != null) {
				return false;
			}
		} else if (!this.newVersions.equals(other.newVersions)) {
			return false;
		}
		if (this.reportedError == null) {
			if (other.reportedError != null) {
				return false;
			}
		} else if (!this.reportedError.equals(other.reportedError)) {
			return false;
		}
		if (this.unchangedNodeIds == null) {
			if (other.unchangedNodeIds != null) {
				return false;
			}
		} else if (!this.unchangedNodeIds.equals(other.unchangedNodeIds)) {
			return false;
		}
		return true;
	}

}
