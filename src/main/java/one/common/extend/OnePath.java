package one.common.extend;

import one.core.nodes.OneTypedReference;

/**
 * Reads addresses relative to a node.
 */
public class OnePath {

    /**
     * "./name" is read from the node's address, e.g. node "n1" and "./color" give "n1/color"; any
     * other path is taken as it is.
     */
    public static String getPath(final OneTypedReference<Object> node, final String path) {
        // Only the prefix "./" counts; "color" or "../color" come back unchanged, not joined to
        // the node.
        if (path.startsWith("./")) {
            return node.getId() + "/" + path.substring(2);
        }
        return path;
    }

}
