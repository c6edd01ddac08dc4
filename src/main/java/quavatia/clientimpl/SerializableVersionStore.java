/*
 * RemoteConfig decorator that NxClientImpl places outermost, around the encrypted store. The
 * constructor combines the wrapped store with a SerializabilityFilter through
 * Translator.wrapForwarding, and wraps the result with a SerializingNodeFilter through
 * wrapTranslating. Every interface method then forwards to that combined delegate.
 */
package quavatia.clientimpl;

import java.util.List;

import quavatia.client.NodeSerializer;
import quavatia.client.SerializabilityTest;
import app.translate.Translator;
import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.VersionListener;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.sync.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Serializes nodes that do not pass the serializability test before they are
 * stored and deserializes serialized nodes that are read.
 * 
 * 
 */
public class SerializableVersionStore implements RemoteConfig {

    /**
     * The combined store built in the constructor, never the raw wrapped store, so each forwarded
     * call goes through both mappers.
     */
    private final RemoteConfig delegate;

    @Override
    public void validate(final List<ValidationStep> steps,
            final ValidationResultListener callback) {
        delegate.validate(steps, callback);

    }

    @Override
    public void commit(final ChainedVersionData version,
            final RelativeVersionData last, final CommitListener listener) {

        delegate.commit(version, last, listener);

    }

    @Override
    public void countVersions(final Addressable node, final int tailSize,
            final CountCallback callback) {
        delegate.countVersions(node, tailSize, callback);

    }

    @Override
    public void fetchVersions(final Addressable node, final Reference<ChainedVersionData> version,
            final VersionListener callback) {

        delegate.fetchVersions(node, version, callback);
    }

    @Override
    public <GPType extends Addressable> void resolve(
            final Reference<GPType> uri, final ResolveCallback<Addressable> callback) {

        delegate.resolve(uri, callback);

    }

    public SerializableVersionStore(
            final RemoteConfig wrappedStore,
            final NodeSerializer nodeSerializer,
            final SerializabilityTest serializabilityTest) {

        super();

        // The test decides for each value; for example, a test that returns true for every value
        // makes this mapper pass everything through unchanged.
        final Mapper checkSerializability = new SerializabilityFilter(this, serializabilityTest, nodeSerializer);
        // Deserialization accepts both SerializedNode and AddressableSerializedNode, the two forms
        // SerializabilityFilter can produce.
        final Mapper serialize = new SerializingNodeFilter(this, nodeSerializer);

        delegate = Translator.wrapTranslating(Translator.wrapForwarding(
                wrappedStore, checkSerializability), serialize);

    }

}
