/*
 * Bundles a chained version with a relative version so that both travel together as one validation
 * step. The interface getters read the public fields, and the no-argument constructor leaves both
 * of them null.
 */
package nx.sync.nodes.v01;

import quavatia.remote.ValidationStep;

import java.io.Serializable;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class ValidationStepData implements ValidationStep, Serializable {

	private static final long serialVersionUID = 1L;

	public ChainedVersionData version;
	/**
	 * Returned by getRelativeVersion, despite the different name.
	 */
	public RelativeVersionData lastReceivedVersion;

	@Override
	public ChainedVersionData getVersion() {
		return version;
	}

	@Override
	public RelativeVersionData getRelativeVersion() {
		return lastReceivedVersion;
	}

	public ValidationStepData(ChainedVersionData version, RelativeVersionData lastReceivedVersion) {
		this.version = version;
		this.lastReceivedVersion = lastReceivedVersion;
	}

	@Deprecated
	public ValidationStepData() {
	}
}
