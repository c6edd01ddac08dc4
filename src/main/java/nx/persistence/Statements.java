/*
 * Fluent builders that create core statements through StatementFactory and wrap them in their
 * Managed forms. create().of(node) yields a put, replace().target(a).with(b) yields a replace, and
 * attach().node(c).to(p) yields an append. Each step returns a small holder that keeps its
 * argument, so a partly built chain can be kept and finished more than once.
 */
package nx.persistence;

import nx.core.Addressable;
import nx.core.StatementFactory;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;

/**
 * Builds the stored forms of changes.
 */
public class Statements {

	public static Create create() {
		return new Create();
	}

	public static Replace replace() {
		return new Replace();
	}

	public static Attach attach() {
		return new Attach();
	}

	public static class Create {
		/**
		 * Defines the node.
		 */
		public ModifyingStatement of(final Addressable node) {
			return new ManagedPutStatement(StatementFactory.put().node(node));
		}
	}

	public static class Replace {
		public ReplaceTarget target(final Object target) {
			return new ReplaceTarget(target);
		}
	}

	public static class ReplaceTarget {
		private final Object target;

		/**
		 * Package-private, so code outside the package reaches this holder only through
		 * replace().target.
		 */
		ReplaceTarget(final Object target) {
			this.target = target;
		}

		public ModifyingStatement with(final Object replacement) {
			return new ManagedReplaceStatement(StatementFactory.replace().node(target).with(replacement));
		}
	}

	public static class Attach {
		public AttachNode node(final Object node) {
			return new AttachNode(node);
		}
	}

	public static class AttachNode {
		private final Object node;

		/**
		 * Package-private, so code outside the package reaches this holder only through
		 * attach().node.
		 */
		AttachNode(final Object node) {
			this.node = node;
		}

		/**
		 * Appends the node to the parent.
		 */
		public ModifyingStatement to(final Addressable parent) {
			return new ManagedAppendStatement(StatementFactory.append().node(node).to(parent));
		}
	}
}
