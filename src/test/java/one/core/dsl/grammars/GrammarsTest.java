/*
 * Tests how grammar builders pass their settings into GrammarData and which client runs the
 * operation. The dsl is a dynamic proxy for CoreDsl and PrivateDsl that answers only getDefaults,
 * createClient and registerClient, and throws for any other call. So a test also fails if a
 * grammar uses more of the dsl than this. recorder is an OperationFactory that stores the
 * GrammarData it is given in ran. It returns an operation that stores its client in ranIn and
 * returns "done".
 */
package one.core.dsl.grammars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.PrivateDsl;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.utils.CommonUtils;

/**
 * The rules of the grammars: what reaches the operation, and which client runs it.
 */
class GrammarsTest {

    private final List<Object> registered = new ArrayList<Object>();
    private final OneClient defaultClient = () -> null;

    /**
     * A dsl whose defaults create the default client and which records registered clients.
     */
    private final CoreDsl dsl = (CoreDsl) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { CoreDsl.class, PrivateDsl.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                case "getDefaults":
                    return proxy;
                case "createClient":
                    return defaultClient;
                case "registerClient":
                    registered.add(args[0]);
                    return null;
                default:
                    throw new UnsupportedOperationException(method.getName());
                }
            });

    private GrammarData<Object> ran;
    private OneClient ranIn;

    private final OperationFactory<Object> recorder = data -> {
        ran = data;
        return new Operation<Object>() {
            @Override
            public Object execute(final OneClient client) {
                ranIn = client;
                return "done";
            }
        };
    };

    @Test
    void lastAddressCallWinsAndMaybeNullKeepsIt() {
        final OneClient client = () -> dsl;
        // atAddress and atClosestAddress set the address in turn, and the last plain value, "./b",
        // stays. The later atClosestAddress(maybe(null)) leaves it unchanged, strictAddress ends
        // false from atClosestAddress, and withSecret(maybe(null)) leaves the secret null.
        final Object result = new AppendGrammar<Object>("v", dsl, recorder).to("parent")
                .atAddress("./a").atClosestAddress("./b").atClosestAddress(CommonUtils.maybe(null))
                .withSecret(CommonUtils.maybe(null)).in(client);

        final AppendOrInsertData<?> data = (AppendOrInsertData<?>) ran;
        assertEquals("done", result);
        assertEquals("./b", data.atAddress);
        assertFalse(data.strictAddress);
        assertEquals("parent", data.to);
        assertEquals(null, data.secret);
        assertSame(client, ranIn);
    }

    @Test
    void statementWithoutClientRunsInRegisteredDefaultClient() {
        // The factory is a lambda returning a lambda: it ignores the data and returns an operation
        // that records its client. With in(null) that client must come from the defaults'
        // createClient.
        new IsLoadedGrammar("node", dsl, data -> client -> {
            ranIn = client;
            return true;
        }).in(null);

        assertSame(defaultClient, ranIn);
        assertEquals(1, registered.size());
        assertSame(defaultClient, registered.get(0));
    }

    @Test
    void secretMustBeGivenOrWrappedWithMaybe() {
        // A plain null secret throws IllegalArgumentException, while maybe(null) in the first test
        // is accepted.
        assertThrows(IllegalArgumentException.class,
                () -> new AppendGrammar<Object>("v", dsl, recorder).to("parent").withSecret(null));
    }

}
