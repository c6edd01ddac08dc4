package app.tree;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.sync.versions.VersionStore;
import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.Nodes;
import nx.core.domain.Tree;
import nx.server.utils.ObjectSizer;

/**
 * Builds one tree per instance under a size limit. Only children whose URI starts with the root
 * URI are followed.
 */
public class TreeBuilder
{
    private final int limit;
    private final ObjectSizer sizer;
    private final Addressable root;
    private final VersionStore query;
    final Network store;
    final Tree<Addressable> tree;
    private final String rootUri;
    private final Set<String> visited;
    
    public Tree<Addressable> buildTree() {
        // The root's own size counts as already buffered before any children.
        this.measure(this.sizer.sizeOf(this.root), this.root);
        return this.tree;
    }
    
    // Links every child of x, and expands those below the root while they fit into the limit; returns
    // the size they added.
    private int measure(int inBuffer, final Addressable x) {
        // Each URI is expanded at most once, which also stops cycles.
        if (this.visited.contains(x.getURI())) {
            return 0;
        }
        this.visited.add(x.getURI());
        final Boolean isTerminal = NodeReferences.hooks().of(x).value().read(this.query);
        // Only nodes whose hooks value reads true are expanded. A missing value throws on
        // unboxing.
        if (!isTerminal) {
            return 0;
        }
        int childrenSize = 0;
        final List<String> children = NodeReferences.contents().of(x).in(this.query);
        // Every child is linked to x. Every child URI length counts toward the size, including
        // children not expanded later.
        for (final String childUri : children) {
            childrenSize += childUri.length();
            NodeReferences.link(NodeReferences.referenceOf(childUri)).of(x).apply(this.store);
        }
        for (final String childUri : children) {
            if (!childUri.startsWith(this.rootUri)) {
                continue;
            }
            final Object childRoot = NodeReferences.resolve(NodeReferences.referenceOf(childUri)).evaluate(this.query);
            // An Addressable child is not expanded once the buffer already exceeds the limit.
            // Non-Addressable values are always expanded by these checks.
            if (childRoot instanceof Addressable && inBuffer + childrenSize > this.limit) {
                continue;
            }
            final int childSize = this.sizer.sizeOf(childRoot);
            // Reaching the limit also leaves it unexpanded. With limit 100, inBuffer 40, URIs 30 and a
            // child of 30, 100>=100 leaves it, while a child of 20 is expanded.
            if (childRoot instanceof Addressable && inBuffer + childrenSize + childSize >= this.limit) {
                continue;
            }
            childrenSize += childSize;
            final Addressable childNode = Nodes.wrap(childRoot).atUri(childUri);
            // The recursion starts from everything buffered so far: inBuffer and this node's running total.
            final int subtreeSize = this.measure(inBuffer + childrenSize, childNode);
            childrenSize += subtreeSize;
        }
        return childrenSize;
    }
    
    public TreeBuilder(final int limit, final ObjectSizer sizer, final Addressable root, final VersionStore query) {
        super();
        this.limit = limit;
        this.sizer = sizer;
        this.root = root;
        this.query = query;
        // The tree is built on the same network the links are applied to.
        this.store = NodeReferences.network();
        this.tree = NodeReferences.tree().root(root).buildIn(this.store);
        this.rootUri = root.getURI();
        this.visited = new HashSet<String>();
    }
}
