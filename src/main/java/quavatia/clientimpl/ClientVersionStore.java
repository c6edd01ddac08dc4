/*
 * Bottom of the store stack that NxClientImpl builds: EncryptedVersionStore wraps this class and
 * SerializableVersionStore wraps that. Their mappers therefore sit between callers and this class,
 * which talks to the link without converting any nodes itself. Each method looks up the link
 * through getRemoteLink at call time.
 */
package quavatia.clientimpl;

import java.util.List;

import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.VersionListener;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * A store implementation that forwards all calls to the remote link of the
 * connected client.
 * 
 * 
 */
public class ClientVersionStore implements RemoteConfig {

    /**
     * The client is still under construction when it creates this store. remoteLink is assigned
     * before that point, so any later call reaches a link that is already set.
     */
    final NxClientImpl client;

    /**
     * Protected, so NxClientImpl creates it from within the same package.
     */
    protected ClientVersionStore(final NxClientImpl client) {
        super();
        this.client = client;
    }

    @Override
    public void validate(
            final List<ValidationStep> steps, final ValidationResultListener callback) {
        client.getRemoteLink().validate(
                steps, callback);
    }

    @Override
    public void commit(final ChainedVersionData version,
            final RelativeVersionData last, final CommitListener listener) {
        client.getRemoteLink().commit(version,
                last, listener);

    }

    @Override
    public void fetchVersions(final Addressable node, final Reference<ChainedVersionData> version,
            final VersionListener callback) {
        client.getRemoteLink().fetchVersions(node,
                version, callback);
    }

    @Override
    public <GPType extends Addressable> void resolve(
            final Reference<GPType> uri, final ResolveCallback<Addressable> callback) {

        // The callback is typed to Addressable whatever GPType is, so resolved nodes come back
        // under the general type.
        client.getRemoteLink().resolve(uri, callback);
    }

    @Override
    public void countVersions(final Addressable node, final int tailSize,
            final CountCallback callback) {
        client.getRemoteLink().countVersions(node, tailSize,
                callback);
    }

}
