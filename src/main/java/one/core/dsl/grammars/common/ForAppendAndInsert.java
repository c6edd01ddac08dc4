package one.core.dsl.grammars.common;

/**
 * Use in append and insert.
 */
public class ForAppendAndInsert {
}
