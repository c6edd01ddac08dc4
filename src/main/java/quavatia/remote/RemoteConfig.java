package quavatia.remote;

import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Remote operations used by the sync worker; every result arrives through the given listener or
 * callback rather than a return value.
 */
public interface RemoteConfig {
	
	public void commit(ChainedVersionData version, RelativeVersionData original, CommitListener listener);

	/**
	 * Conflict reports refer to pairs by their index in this list.
	 */
	public void validate(List<ValidationStep> relativeVersions,
			ValidationResultListener listener);

	public void fetchVersions(Addressable container,
			Reference<ChainedVersionData> referencedVersion, VersionListener listener);

	/**
	 * tailSize is how many versions from the end are kept; the older ones are cleared and counted.
	 */
	public void countVersions(Addressable container,
			int tailSize,
			CountCallback counter);

	public <GPType extends Addressable> void resolve(Reference<GPType> reference, ResolveCallback<Addressable> callback);
	
}
