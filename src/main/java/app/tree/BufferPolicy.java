/*
 * Sizes any value by the length of its toString text.
 */
package app.tree;

import nx.server.utils.ObjectSizer;

public class BufferPolicy implements ObjectSizer
{
    @Override
    public int sizeOf(final Object value) {
        return value.toString().length();
    }
}
