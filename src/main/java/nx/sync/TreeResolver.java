/*
 * Resolves the tree of addressable nodes under a root, reading from a version store.
 */
package nx.sync;

import app.sync.versions.VersionStore;
import nx.core.Addressable;
import nx.core.domain.Tree;

public interface TreeResolver {
    Tree<Addressable> resolveTree(Addressable root, VersionStore store);
}
