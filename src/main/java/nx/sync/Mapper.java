/*
 * Single-method contract that turns one node object into another object.
 */
package nx.sync;

public interface Mapper {
    public Object map(Object node);
}
