package nx.core.domain;

/**
 * Marks the entity domain; used as a type argument.
 */
public interface Entity {

}
