package one.core.dsl.callbacks;

/**
 * Callback for loads of untyped nodes.
 */
public abstract class When$Loaded extends WhenLoadedTyped<Object> {

}
