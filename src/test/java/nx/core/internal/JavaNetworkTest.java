/*
 * Tests the grammar builders that read and change a network holding a tree rooted at root. They
 * cover appending, inserting at an index, replacing, removing a child link or a whole node,
 * finding a pattern, node checks, and managed statements with validation and undo. Each test
 * builds its own tree through treeWithChildren, so tests share nothing but the node constants.
 * Failing cases are checked by the exception type that the builder, or the run, throws.
 */
package nx.core.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;
import nx.core.grammars.network.FindGrammar;
import nx.core.grammars.network.InsertGrammar;
import nx.core.grammars.nx.AppendStartGrammar;
import nx.core.grammars.nx.DefineTreeGrammar;
import nx.core.grammars.nx.GetChildUrisGrammar;
import nx.core.grammars.nx.GetChildrenGrammar;
import nx.core.grammars.nx.NodeChecksGrammar;
import nx.core.grammars.nx.RemoveChildStartGrammar;
import nx.core.grammars.nx.StatementGrammar;
import nx.core.nodes.v01.Match;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.validationmessages.ValidationMessages;

public class JavaNetworkTest {

	private final AddressableValue<String> root = new AddressableValue<String>("http://localhost/root", "root");
	private final AddressableValue<String> a = new AddressableValue<String>("http://localhost/a", "a");
	private final AddressableValue<String> b = new AddressableValue<String>("http://localhost/b", "b");
	private final AddressableValue<String> c = new AddressableValue<String>("http://localhost/c", "c");

	/**
	 * Appends each child to the root in argument order; plain values and addressable nodes are
	 * both accepted.
	 */
	private Tree<AddressableValue<String>> treeWithChildren(final Object... children) {
		final Tree<AddressableValue<String>> tree = new DefineTreeGrammar.WithRoot<AddressableValue<String>>(root).build();
		for (final Object child : children) {
			new AppendStartGrammar().appendTo(child).append(root).run(tree.getNetwork());
		}
		return tree;
	}

	@Test
	public void appendKeepsOrderAndGivesValuesTheClosestFreeAddress() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, "plain", b);

		assertEquals(Arrays.asList(a, "plain", b), new GetChildrenGrammar().getChildren(tree));
		assertEquals(Arrays.asList("http://localhost/a", "http://localhost/root/0", "http://localhost/b"),
				new GetChildUrisGrammar().getChildUris(root).run(tree.getNetwork()));
	}

	@Test
	public void insertPlacesTheNodeAtTheIndex() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, b);

		// Index 1 on [a, b] places c between them and shifts b to index 2.
		tree.getNetwork().execute(new InsertGrammar<Object, Object>(root, c).insertAt(1));

		assertEquals(Arrays.asList(a, c, b), new GetChildrenGrammar().getChildren(tree));
		// A negative index is rejected as soon as the statement is built, before any network sees
		// it.
		assertThrows(IllegalArgumentException.class, () -> new InsertGrammar<Object, Object>(root, c).insertAt(-1));
		// An index past the end is caught only on execution, when it is checked against the
		// current three children [a, c, b].
		assertThrows(IndexOutOfBoundsException.class,
				() -> tree.getNetwork().execute(new InsertGrammar<Object, Object>(root, c).insertAt(4)));
	}

	@Test
	public void replaceKeepsThePositionAndTheChildren() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, b);
		tree.getNetwork().execute(StatementFactory.append().node(c).to(a));
		final AddressableValue<String> newA = new AddressableValue<String>("http://localhost/a", "new a");

		// The replacement shares a's URI, so it takes a's slot among the root's children and keeps
		// c as its child.
		tree.getNetwork().execute(StatementFactory.replace().node(a).with(newA));

		final List<Object> children = new GetChildrenGrammar().getChildren(tree);
		assertEquals("new a", ((AddressableValue<?>) children.get(0)).getValue());
		assertEquals(Arrays.asList(c), NodeReferences.children().of(newA).in(tree.getNetwork()));
	}

	@Test
	public void removeChildDropsOnlyTheLink() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, b);
		final Network network = tree.getNetwork();

		new RemoveChildStartGrammar(a).removing(root).run(network);

		assertEquals(Arrays.asList(b), new GetChildrenGrammar().getChildren(tree));
		// Removing the link leaves a defined in the network, and a second removal throws because
		// the link no longer exists.
		assertTrue(NodeReferences.defined().node(a).build().evaluate(network));
		assertThrows(IllegalStateException.class, () -> new RemoveChildStartGrammar(a).removing(root).run(network));
	}

	@Test
	public void removeFromNetworkDropsTheNodeAndLinksToIt() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, b);

		// Unlike removing a child, this drops a from the network, and the root's link to a goes
		// with it.
		tree.getNetwork().execute(StatementFactory.remove().node(a).fromNetwork());

		assertFalse(NodeReferences.defined().node(a).build().evaluate(tree.getNetwork()));
		assertEquals(Arrays.asList(b), new GetChildrenGrammar().getChildren(tree));
	}

	@Test
	public void findReturnsTheNodesWhereThePatternIs() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a, b);
		tree.getNetwork().execute(StatementFactory.append().node(c).to(b));
		// The pattern is a separate tree of b with child c; finding from root reports one Match,
		// at the node below it where the pattern fits.
		final Tree<AddressableValue<String>> pattern = NodeReferences.tree().root(b).build();
		pattern.getNetwork().execute(StatementFactory.append().node(c).to(b));

		final List<Match> matches = tree.getNetwork().execute(new FindGrammar(pattern).find(root));

		assertEquals(1, matches.size());
		assertEquals(b, matches.get(0).getNode());
		// a has no child c, so starting the search from a finds nothing.
		assertEquals(0, tree.getNetwork().execute(new FindGrammar(pattern).find(a)).size());
	}

	@Test
	public void checksRejectTreesAndRunnerRejectsNullResults() {
		final Tree<AddressableValue<String>> tree = treeWithChildren(a);

		// nodeFor rejects a Tree argument, while a plain node builds a check that runs against the
		// network.
		assertThrows(IllegalArgumentException.class, () -> new NodeChecksGrammar<Object>().nodeFor(tree));
		assertEquals(Boolean.TRUE, new NodeChecksGrammar<Object>().nodeFor(root).hasChild(a).run(tree.getNetwork()));
		// b was never added to this network, so the runner throws IllegalStateException for the
		// resolve rather than returning null.
		assertThrows(IllegalStateException.class,
				() -> new StatementGrammar().forStatement(new ResolveStatement<Object>(b)).run(tree.getNetwork()));
	}

	@Test
	public void managedStatementValidatesAndUndoes() {
		final Tree<AddressableValue<String>> tree = treeWithChildren();
		final ModifyingStatement append = new ManagedAppendStatement(StatementFactory.append().node(a).to(root));
		// This append targets b, which is not in the tree, so its validation reports an error,
		// while the append to root validates cleanly.
		final ModifyingStatement orphan = new ManagedAppendStatement(StatementFactory.append().node(a).to(b));

		assertTrue(ValidationMessages.isError(orphan.validate(tree.getNetwork())));
		assertFalse(ValidationMessages.isError(append.validate(tree.getNetwork())));
		tree.getNetwork().execute(append);
		assertEquals(Arrays.asList(a), new GetChildrenGrammar().getChildren(tree));
		// The undo statement comes from the same managed append and removes a again, leaving the
		// root with no children.
		tree.getNetwork().execute(append.getUndoStatement());
		assertEquals(Arrays.asList(), new GetChildrenGrammar().getChildren(tree));
	}
}
