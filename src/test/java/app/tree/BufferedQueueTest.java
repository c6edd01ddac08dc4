/*
 * Tests BufferedQueue.resolveTree, which builds a Tree from a VersionStore starting at a given
 * node and within a numeric limit. In the first test the root has two children, one of them with a
 * URI outside the root's path. The tests check that children are linked whatever the limit, and
 * that a tight limit leaves a deeper node linked but without its own children.
 */
package app.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;

public class BufferedQueueTest {

	private final AddressableValue<String> root = new AddressableValue<String>("http://localhost/buffer/root", "root");
	private final AddressableValue<String> child = new AddressableValue<String>("http://localhost/buffer/root/a", "a");
	/**
	 * Its URI is not under the root's path, yet the tests expect it to be linked as a child just
	 * like a.
	 */
	private final AddressableValue<String> outside = new AddressableValue<String>("http://localhost/elsewhere/b", "b");

	/**
	 * Builds a fresh store on each call, appending a and then the outside node to the root in that
	 * order, and resolves the tree from node under the given limit.
	 */
	private Tree<Addressable> resolve(final int limit, final Addressable node) {
		final VersionStore store = VersionFactory.createStoreWithDefaultTree(NodeReferences.newNetwork());
		store.execute(StatementFactory.put().node(root));
		store.execute(StatementFactory.append().node(child).to(root));
		store.execute(StatementFactory.append().node(outside).to(root));
		return new BufferedQueue(limit, new BufferPolicy()).resolveTree(node, store);
	}

	@Test
	public void theTreeLinksEveryChildAtAnyLimit() {
		assertEquals(Arrays.asList(child.getURI(), outside.getURI()), NodeReferences.children().of(root).evaluate(resolve(1024, root).getNetwork()));
		// A limit of 10, far smaller than the 125 that the next test gives for root and a, still
		// yields both links.
		assertEquals(Arrays.asList(child.getURI(), outside.getURI()), NodeReferences.children().of(root).evaluate(resolve(10, root).getNetwork()));
		assertEquals(Collections.emptyList(), NodeReferences.children().of(child).evaluate(resolve(1024, child).getNetwork()));
	}

	@Test
	public void deeperLevelsCountWhatTheLevelsAboveBuffered() {
		final AddressableValue<String> grand = new AddressableValue<String>(child.getURI() + "/b", "b");
		final VersionStore store = VersionFactory.createStoreWithDefaultTree(NodeReferences.newNetwork());
		store.execute(StatementFactory.put().node(root));
		store.execute(StatementFactory.append().node(child).to(root));
		store.execute(StatementFactory.append().node(grand).to(child));
		// c sits at the third level, below b, so it is the node that a tight limit leaves out.
		store.execute(StatementFactory.append().node(new AddressableValue<String>(grand.getURI() + "/c", "c")).to(grand));
		// root and a buffer 125 and b's link and value 81 more, so at 180 b is linked but not expanded
		final Tree<Addressable> tree = new BufferedQueue(180, new BufferPolicy()).resolveTree(root, store);

		assertEquals(Arrays.asList(grand.getURI()), NodeReferences.children().of(child).evaluate(tree.getNetwork()));
		assertEquals(Collections.emptyList(), NodeReferences.children().of(grand).evaluate(tree.getNetwork()));
	}
}
