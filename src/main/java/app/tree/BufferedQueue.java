/*
 * Resolves a tree for a given root by creating a fresh TreeBuilder on each call, passing it the
 * configured size limit and sizer along with the root and the version store.
 */
package app.tree;

import app.sync.versions.VersionStore;
import nx.core.Addressable;
import nx.core.domain.Tree;
import nx.server.utils.ObjectSizer;
import nx.sync.TreeResolver;

public class BufferedQueue implements TreeResolver
{
    private final int limit;
    private final ObjectSizer sizer;
    
    @Override
    public Tree<Addressable> resolveTree(final Addressable root, final VersionStore query) {
        return new TreeBuilder(this.limit, this.sizer, root, query).buildTree();
    }
    
    public BufferedQueue(final int limit, final ObjectSizer sizer) {
        super();
        this.limit = limit;
        this.sizer = sizer;
    }
}
