/*
 * Holds the state of an add-property statement: the value, its optional name, the type marker and
 * the callback, on top of the node, client and secret kept by the base grammar data.
 */
package one.common.properties.grammars;

import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.NodeGrammarData;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Data of a property: a value node under the node, marked with the property's type.
 */
public class AddPropertyData<ValueType> extends NodeGrammarData<OneTypedReference<OneValue<ValueType>>> {

    public ValueType value;
    public String withName;
    public OneTypedReference<Object> propertyType;
    /**
     * Stays null unless a callback is given through and(); a statement ended with in(client) never
     * sets it.
     */
    public WhenPropertyAdded<ValueType> operationCallback;

    public AddPropertyData(ValueType value, CoreDsl dsl,
            OperationFactory<OneTypedReference<OneValue<ValueType>>> factory) {
        super(dsl, factory);
        this.value = value;
    }

    /**
     * Copy constructor: the four fields are copied by reference, and the base data is copied by
     * super(data).
     */
    public AddPropertyData(AddPropertyData<ValueType> data) {
        super(data);
        this.value = data.value;
        this.withName = data.withName;
        this.propertyType = data.propertyType;
        this.operationCallback = data.operationCallback;
    }
}
