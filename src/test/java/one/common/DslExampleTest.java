/*
 * Runs DslExample against a TestBackEnd started in the test and checks the two lines it returns:
 * the entry whose value was replaced and the entry left untouched, with no line for the removed
 * one. endsWith leaves out the address prefix, which holds the back end's port, and each line is
 * passed as the assertion message. The back end is stopped in finally even when the run fails.
 */
package one.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import quavatia.client.DefaultClientConfig;
import quavatia.wiring.TestBackEnd;

import one.engine.nx.internal.DefaultOneDsl;

class DslExampleTest {

    @Test
    void readerSeesReplacedValueAndNotTheRemovedOne() throws Exception {
        final TestBackEnd backEnd = new TestBackEnd();
        try {
            final List<String> lines = DslExample.run(new DefaultOneDsl(new DefaultClientConfig(
                    Arrays.asList("http://localhost:" + backEnd.server.getPort() + "/"))));

            assertEquals(2, lines.size());
            assertTrue(lines.get(0).endsWith("/first = first value, replaced"), lines.get(0));
            assertTrue(lines.get(1).endsWith("/third = third value"), lines.get(1));
        } finally {
            backEnd.stop();
        }
    }

}
