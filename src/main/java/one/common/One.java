/*
 * Static shortcuts into one shared DSL instance, so nodes and references can be built without
 * first creating a client; each call passes straight to that instance.
 */
package one.common;

import quavatia.client.DefaultClientConfig;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.nodes.NewNodeWithParameterGrammar;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.engine.nx.internal.DefaultOneDsl;

/**
 * Static entries of the DSL for building nodes without a client.
 */
public class One {

    /**
     * Created once when the class loads, from a default client configuration, and shared by every
     * call.
     */
    private static final CoreDsl DSL = new DefaultOneDsl(new DefaultClientConfig());

    public static NewNodeWithParameterGrammar newNode(final Object value) {
        return DSL.newNode(value);
    }

    public static <GType> OneTypedReference<OneValue<GType>> reference(final OneValue<GType> value) {
        return DSL.reference(value);
    }

}
