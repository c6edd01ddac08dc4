package nx.core.domain;

import java.io.Serializable;

/**
 * A step of a grammar that yields a value of the given type.
 */
public interface Do<GResult> extends Serializable {

}
