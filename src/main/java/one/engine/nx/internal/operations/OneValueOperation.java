/*
 * Turns the grammar data of a value node into a stored OneValue at the grammar's address, and
 * refuses any value that cannot be serialized.
 */
package one.engine.nx.internal.operations;

import java.io.Serializable;

import one.core.dsl.grammars.OneValueGrammarData;
import one.core.dsl.grammars.common.NodeFactoryOperation;
import one.core.nodes.OneValue;
import one.engine.nx.nodes.v01.OneValueData;

/**
 * Builds value(v).atAddress(uri); only serializable values can be stored.
 */
public class OneValueOperation<GType> extends OneValueGrammarData<GType> implements NodeFactoryOperation<OneValue<GType>> {

    public OneValueOperation(OneValueGrammarData<GType> data) {
        super(data);
    }

    /**
     * The raw OneValueData constructor forces an unchecked conversion of the result, hence the
     * suppressed warnings.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public OneValue<GType> execute() {
        // A null value also fails this test, so it is rejected here with the same message.
        if (!(value instanceof Serializable)) {
            throw new IllegalArgumentException("This engine accepts only values, "
                    + "which implement java.io.Serializable.\n"
                    + "  Invalid value: " + value);
        }
        return new OneValueData(uri, (Serializable) value);
    }
}
