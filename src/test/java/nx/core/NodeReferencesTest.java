/*
 * Tests that the NodeReferences builders agree with each other on one network. What append, link
 * and unlink write is read back through the children, contents, resolve, contains, hooks,
 * referenceOf, dereference and defined queries.
 */
package nx.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;

public class NodeReferencesTest {

	private final AddressableValue<String> root = new AddressableValue<String>("http://localhost/root", "root");
	private final AddressableValue<String> a = new AddressableValue<String>("http://localhost/a", "a");

	@Test
	public void queriesReadWhatTheStatementsWrote() {
		final Tree<AddressableValue<String>> tree = NodeReferences.tree().root(root).buildIn(NodeReferences.newNetwork());
		final Network network = tree.getNetwork();
		NodeReferences.append().node(a).to(root).in(network);
		NodeReferences.append().node(42).to(root).in(network);

		assertEquals(Arrays.asList("http://localhost/a", "http://localhost/root/0"), NodeReferences.children().of(root).evaluate(network));
		assertEquals(Arrays.asList(a, 42), NodeReferences.children().of(root).in(network));
		assertEquals(42, NodeReferences.resolve(NodeReferences.reference("http://localhost/root/0")).evaluate(network));
		assertTrue(NodeReferences.contains().node(root).child(42).evaluate(network));
		// Only the node the tree was built around reads true here; a reads false even though it
		// was appended.
		assertTrue(NodeReferences.hooks().of(root).value().read(network));
		assertFalse(NodeReferences.hooks().of(a).value().read(network));
		assertEquals("http://localhost/root/0", NodeReferences.referenceOf(42).run(network).getURI());
		// dereference yields a wrapped result, which CoreUtils.unwrap turns into a map keyed by
		// URI.
		assertEquals(a, CoreUtils.unwrap(NodeReferences.dereference().of(NodeReferences.reference(a)).in(network)).get(a.getURI()));
	}

	@Test
	public void linkAndUnlinkChangeOnlyTheLink() {
		final Network network = NodeReferences.network();

		NodeReferences.link(NodeReferences.reference("http://localhost/elsewhere")).of(a).apply(network);
		assertEquals(Arrays.asList("http://localhost/elsewhere"), NodeReferences.contents().of(a).in(network));

		NodeReferences.unlink(NodeReferences.reference("http://localhost/elsewhere")).of(a).apply(network);
		// Unlinking a link that is already gone is expected not to throw, and it leaves the
		// contents empty.
		NodeReferences.unlink(NodeReferences.reference("http://localhost/elsewhere")).of(a).apply(network);
		assertEquals(Arrays.asList(), NodeReferences.contents().of(a).in(network));
		// Linking only referenced the target and never defined it as a node, so it is still
		// undefined once the link is removed.
		assertFalse(NodeReferences.defined().node(NodeReferences.reference("http://localhost/elsewhere")).build().evaluate(network));
	}
}
