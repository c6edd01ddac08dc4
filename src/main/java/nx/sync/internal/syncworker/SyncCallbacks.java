/*
 * Declares the hooks a sync run reports to: a version received together with its committed and
 * previous references and its number, a version applied or rejected, a general error, a validation
 * failure tied to a version, and a refused authorization.
 */
package nx.sync.internal.syncworker;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

public interface SyncCallbacks
{
	void onVersionReceived(ChainedVersionData version, Reference<ChainedVersionData> committedVersion, int versionNumber, Reference<ChainedVersionData> previousVersion);

	void onVersionApplied(ChainedVersion version);

	void onVersionRejected(ChainedVersion version);

	void onError(Throwable error);

	void onValidationError(ChainedVersionData version, ValidationMessage validationMessage);

	void onUnauthorized(nx.sync.AuthorizationToken token, String message);
}
