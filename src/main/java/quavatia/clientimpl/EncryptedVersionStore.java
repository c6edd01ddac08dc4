/*
 * RemoteConfig decorator that adds per-URI encryption around a wrapped store. The constructor
 * builds an EncryptingNodeFilter and a DecryptingNodeFilter, both of which read this store's
 * cipher map through findCipher. It then combines them with the wrapped store through
 * Translator.wrapForwarding and wrapTranslating, and every interface method forwards to that
 * combined delegate. While the cipher map is empty, both filters return nodes untouched.
 */
package quavatia.clientimpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quavatia.client.NodeSerializer;
import quavatia.crypto.Cipher;
import app.translate.Translator;
import quavatia.remote.CommitListener;
import quavatia.remote.CountCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.VersionListener;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.nodes.v01.Reference;
import nx.sync.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class EncryptedVersionStore implements RemoteConfig {

    /**
     * The combined store built in the constructor; calls go through it so that the filters take
     * part, never straight to the wrapped store.
     */
    protected final RemoteConfig delegate;

    /**
     * Keys are URI prefixes and values are the ciphers for those subtrees; it is protected and
     * read by both filters in this package.
     */
    protected final Map<String, Cipher> ciphers = new HashMap<String, Cipher>();

    @Override
    public void commit(final ChainedVersionData version,
            final RelativeVersionData last, final CommitListener listener) {
        delegate.commit(version, last, listener);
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

    /**
     * Returns the cipher registered for the first key that the uri starts with,
     * or null if there is none.
     */
    final Cipher findCipher(final String uri) {
        Cipher cipher = null;
        // A key matches when the uri starts with it: for example, the key "x/" matches the uri
        // "x/y/z", so one entry covers a whole subtree.
        for (final String key : ciphers.keySet()) {

            if (uri.startsWith(key)) {
                cipher = ciphers.get(key);
                break;
            }
        }
        // Null when no key is a prefix of the uri; both filters then return the node unchanged.
        return cipher;
    }

    final protected Network domain;

    public EncryptedVersionStore(final RemoteConfig wrappedStore,
            final NodeSerializer nodeSerializer, final Network domain) {

        super();

        final Mapper encrypt = new EncryptingNodeFilter(this, domain,
                nodeSerializer);
        final Mapper decrypt = new DecryptingNodeFilter(this, domain,
                nodeSerializer);

        // Assigned after the filters are built, which does not matter to them because they receive
        // the same network through their own constructor argument.
        this.domain = domain;

        // The encrypting mapper goes to wrapForwarding on the wrapped store, and the decrypting
        // mapper to wrapTranslating around that result.
        delegate = Translator.wrapTranslating(Translator.wrapForwarding(
                wrappedStore, encrypt), decrypt);

    }

    @Override
    public void validate(final List<ValidationStep> steps,
            final ValidationResultListener callback) {
        delegate.validate(steps, callback);
    }

    @Override
    public void countVersions(final Addressable node, final int tailSize,
            final CountCallback callback) {
        delegate.countVersions(node, tailSize, callback);
    }

}
