/*
 * Builds an add-property statement fluently and then runs it. appendProperty and assertProperty
 * differ only in the operation their factory creates from the data. Each setter checks its
 * argument, stores the checked result and returns this, so the setters chain in any order. The
 * statement ends with in(client), or with inClient(client).and(callback); only then is the client
 * stored and execute called, so either ending must come last.
 */
package one.common.properties.grammars;

import one.common.internal.properties.operations.AppendPropertyOperation;
import one.common.internal.properties.operations.AssertPropertyOperation;
import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.parameters.InClient;
import one.core.dsl.grammars.parameters.To;
import one.core.dsl.grammars.parameters.WithSecret;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;

/**
 * appendProperty(dsl, v) / assertProperty(dsl, v) .to(node).ofType(typeReference)[.withName(n)]
 * [.withSecret(s)].in(client)[.and(WhenPropertyAdded)]. An assert adds the property only if the
 * node does not have it yet, and always needs a callback.
 */
public class AddPropertyGrammar<ValueType> extends AddPropertyData<ValueType>
        implements To<AddPropertyGrammar<ValueType>>, WithSecret<AddPropertyGrammar<ValueType>> {

    /**
     * The factory casts the grammar data back to AddPropertyData, so the cast holds only when the
     * data given to createOperation is an AddPropertyData, as this grammar is.
     */
    public static <ValueType> AddPropertyGrammar<ValueType> appendProperty(final CoreDsl dsl, final ValueType value) {
        return new AddPropertyGrammar<ValueType>(value, dsl, new OperationFactory<OneTypedReference<OneValue<ValueType>>>() {
            @Override
            public Operation<OneTypedReference<OneValue<ValueType>>> createOperation(
                    final GrammarData<OneTypedReference<OneValue<ValueType>>> data) {
                return new AppendPropertyOperation<ValueType>((AddPropertyData<ValueType>) data);
            }
        });
    }

    public static <ValueType> AddPropertyGrammar<ValueType> assertProperty(final CoreDsl dsl, final ValueType value) {
        return new AddPropertyGrammar<ValueType>(value, dsl, new OperationFactory<OneTypedReference<OneValue<ValueType>>>() {
            @Override
            public Operation<OneTypedReference<OneValue<ValueType>>> createOperation(
                    final GrammarData<OneTypedReference<OneValue<ValueType>>> data) {
                return new AssertPropertyOperation<ValueType>((AddPropertyData<ValueType>) data);
            }
        });
    }

    @Override
    public AddPropertyGrammar<ValueType> to(final Object node) {
        // The value stored in the inherited node field is what checkNodeParameter returns, not the
        // raw argument.
        this.node = CommonUtils.checkNodeParameter(node);
        return this;
    }

    public AddPropertyGrammar<ValueType> ofType(final OneTypedReference<Object> propertyType) {
        this.propertyType = CommonUtils.checkNodeParameter(propertyType);
        return this;
    }

    public AddPropertyGrammar<ValueType> withName(final String name) {
        // The name is passed through checkNodeParameter and then checkForMaybe, and the result of
        // both is what is kept.
        this.withName = CommonUtils.checkForMaybe(CommonUtils.checkNodeParameter(name));
        return this;
    }

    @Override
    public AddPropertyGrammar<ValueType> withSecret(final String secret) {
        // Kept in the inherited secret field after the check.
        this.secret = CommonUtils.checkSecretParamter(secret);
        return this;
    }

    /**
     * Without a callback the property is appended at once and its value node returned.
     */
    public OneTypedReference<OneValue<ValueType>> in(final OneClient client) {
        // The client must be stored before execute is called; no callback is set on this path, and
        // the value node comes back from execute.
        this.client = CommonUtils.checkClientParameter(client);
        return execute();
    }

    /**
     * Nothing runs yet: the returned And stores the checked callback and only then calls execute,
     * whose return value is dropped here.
     */
    public And<WhenPropertyAdded<ValueType>> inClient(final OneClient client) {
        this.client = CommonUtils.checkClientParameter(client);
        return new And<WhenPropertyAdded<ValueType>>() {
            @Override
            public void and(final WhenPropertyAdded<ValueType> callback) {
                operationCallback = CommonUtils.checkCallbackParameter(callback);
                execute();
            }
        };
    }

    /**
     * Used by both factories; the value and the factory are passed on to AddPropertyData.
     */
    public AddPropertyGrammar(final ValueType value, final CoreDsl dsl,
            final OperationFactory<OneTypedReference<OneValue<ValueType>>> factory) {
        super(value, dsl, factory);
    }
}
