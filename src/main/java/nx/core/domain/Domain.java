package nx.core.domain;

/**
 * Marks the presentation domain; used as a type argument.
 */
public interface Domain {

}
