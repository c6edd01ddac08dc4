package nx.core;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.DomainResult;
import nx.core.domain.Tree;
import nx.core.grammars.nx.ChildReferenceGrammar;
import nx.core.grammars.nx.GetChildUrisGrammar;
import nx.core.grammars.nx.NodeChecksGrammar;
import nx.core.grammars.nx.StatementResultGrammar;
import nx.core.internal.GrammarFactory;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.internal.ResolveStatement;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nx.core.statements.v01.GetChildrenStatement;
import nx.core.statements.v01.GetNodeReferenceStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Entry point for references to nodes and for the queries and links on the nodes of a network.
 * Every query runs as statements on the network it is given, so it works on any network.
 */
public class NodeReferences {

	// ---- references

	/**
	 * A reference to an Addressable node, a reference or a URI. For any other value, run the
	 * result on a network to get the reference the network gives the value.
	 */
	public static <GType> NodeReference<GType> referenceOf(final GType node) {
		// The URI is taken now for an Addressable or String; any other value is held until run.
		return new NodeReference<GType>(node);
	}

	public static <GType> Reference<GType> reference(final String uri) {
		return new ReferenceData<GType>(uri);
	}

	public static <GType> Reference<GType> reference(final Addressable node) {
		return new ReferenceData<GType>(node.getURI());
	}

	/**
	 * Throws IllegalArgumentException for a node that is neither Addressable nor a String.
	 */
	public static <GType> Reference<GType> referenceTo(final Object node) {
		return new ReferenceData<GType>(uriOf(node));
	}

	public static Reference<ChainedVersionData> versionReference(final ChainedVersionData version) {
		return new ReferenceData<ChainedVersionData>(version.getURI());
	}

	/**
	 * Gives references to values through a network.
	 */
	public static Instance getInstance() {
		return new Instance();
	}

	public static class Instance {
		public NodeReference<Object> reference(final Object node) {
			return new NodeReference<Object>(node);
		}
	}

	/**
	 * The URI of an Addressable node or a reference, or the string itself.
	 */
	static String uriOf(final Object node) {
		if (node instanceof Addressable) {
			return ((Addressable) node).getURI();
		}
		if (node instanceof String) {
			return (String) node;
		}
		throw new IllegalArgumentException("Node [" + node
				+ "] is not addressable; its reference can only be found through a network.");
	}

	/**
	 * A reference that may still have to be looked up in a network.
	 */
	public static class NodeReference<GType> implements Reference<GType>, Serializable {

		private static final long serialVersionUID = 1L;

		private final String uri;
		/**
		 * Transient: after serialization only the URI remains, so a reference made from a
		 * non-addressable value comes back with neither.
		 */
		private final transient Object node;

		NodeReference(final Object node) {
			this.node = node;
			// Only these two are resolved now, since uriOf throws for anything else.
			this.uri = node instanceof Addressable || node instanceof String ? uriOf(node) : null;
		}

		/**
		 * The reference of the node in the network.
		 */
		@SuppressWarnings("unchecked")
		public Reference<GType> run(final Network network) {
			// With a URI no statement runs and the network is not used.
			if (uri != null) {
				return new ReferenceData<GType>(uri);
			}
			return network.execute(new GetNodeReferenceStatement<GType>((GType) node));
		}

		public String getUri(final Network network) {
			return run(network).getURI();
		}

		@Override
		public String getURI() {
			// A reference made from a non-addressable value never has a URI of its own; run gives
			// one.
			if (uri == null) {
				throw new IllegalStateException("Node [" + node + "] is not addressable; use run(network) to find its reference.");
			}
			return uri;
		}

		@Override
		public int hashCode() {
			// All references without a URI hash alike, to 31.
			return 31 + ((uri == null) ? 0 : uri.hashCode());
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj)
				return true;
			// Equal to any Reference with the same URI, whatever its type; one without a URI
			// equals only itself.
			if (!(obj instanceof Reference) || uri == null)
				return false;
			return uri.equals(((Reference<?>) obj).getURI());
		}

		@Override
		public String toString() {
			return "Nx.reference(\"" + (uri == null ? node : uri) + "\")";
		}
	}

	// ---- grammars of nx.core.grammars.nx

	public static <GType> StatementResultGrammar<GType> valueOf(final Reference<GType> reference) {
		return GrammarFactory.wrap(new ResolveStatement<GType>(reference));
	}

	public static GetChildUrisGrammar childUris() {
		return new GetChildUrisGrammar();
	}

	public static NodeChecksGrammar<Object> checks() {
		return new NodeChecksGrammar<Object>();
	}

	// ---- checks whether nodes are defined

	public static CheckStart definedQuery() {
		// definedQuery, defined, isDefined, existsQuery, query and contains all start the same
		// check.
		return new CheckStart();
	}

	public static CheckStart defined() {
		return new CheckStart();
	}

	public static CheckStart isDefined() {
		return new CheckStart();
	}

	public static CheckStart existsQuery() {
		return new CheckStart();
	}

	public static CheckStart query() {
		return new CheckStart();
	}

	public static CheckStart contains() {
		return new CheckStart();
	}

	public static class CheckStart {
		public Check forNode(final Object node) {
			return new Check(node, null);
		}

		public Check forUri(final String uri) {
			return new Check(reference(uri), null);
		}

		public Check node(final Object node) {
			return new Check(node, null);
		}

		public Check of(final Object node) {
			return new Check(node, null);
		}

		public Check ofNode(final Object node) {
			return new Check(node, null);
		}
	}

	/**
	 * Whether a node is defined, or, once a child is named, whether the node links to the child.
	 */
	public static class Check {
		private final Object node;
		private final Object child;

		Check(final Object node, final Object child) {
			this.node = node;
			this.child = child;
		}

		/**
		 * build, query, itself and exists return the check unchanged.
		 */
		public Check build() {
			return this;
		}

		public Check query() {
			return this;
		}

		public Check itself() {
			return this;
		}

		public Check exists() {
			return this;
		}

		public Check child(final Object child) {
			// Gives a new check; this one stays a check of definedness.
			return new Check(node, child);
		}

		public Check hasChild(final Object child) {
			return new Check(node, child);
		}

		public Boolean evaluate(final Network network) {
			// A null child leaves it a definedness check, so hasChild(null) does not ask about
			// children.
			if (child != null) {
				return network.execute(new HasChildStatement(node, child));
			}
			return network.execute(new IsDefinedStatement(node));
		}
	}

	// ---- children

	public static ChildrenStart children() {
		return new ChildrenStart();
	}

	public static ChildrenStart childrenQuery() {
		return new ChildrenStart();
	}

	public static ChildUris selectChildren() {
		// selectChildren, contents and connectionIds start without a node; call of before in.
		return new ChildUris(null);
	}

	public static ChildUris contents() {
		return new ChildUris(null);
	}

	public static ChildUris connectionIds() {
		return new ChildUris(null);
	}

	public static LinkingTo selectChildrenLinkingTo(final Reference<?> reference) {
		return new LinkingTo(reference);
	}

	public static class ChildrenStart {
		public Children of(final Object node) {
			return new Children(node);
		}
	}

	/**
	 * The children of a node: as URIs through evaluate, as nodes through in. The children of a
	 * tree's root can be iterated directly.
	 */
	public static class Children implements Iterable<Object> {
		private final Object node;

		Children(final Object node) {
			this.node = node;
		}

		public List<String> evaluate(final Network network) {
			// URIs, with the node turned into a reference first; in gives the child nodes instead.
			return network.execute(new GetChildrenReferencesStatement(referenceIn(network, node)));
		}

		public List<Object> in(final Network network) {
			return network.execute(new GetChildrenStatement(node));
		}

		@Override
		public Iterator<Object> iterator() {
			// Only a tree carries its own network, which this needs.
			if (!(node instanceof Tree)) {
				throw new IllegalStateException("Only the children of a tree can be iterated without a network [" + node + "].");
			}
			final Tree<?> tree = (Tree<?>) node;
			// Iterates the children of the tree's root.
			return tree.getNetwork().execute(new GetChildrenStatement(tree.getRoot())).iterator();
		}
	}

	/**
	 * The URIs of the children of a node.
	 */
	public static class ChildUris {
		private final Object node;

		ChildUris(final Object node) {
			this.node = node;
		}

		public ChildUris of(final Object node) {
			return new ChildUris(node);
		}

		public List<String> in(final Network network) {
			return network.execute(new GetChildrenReferencesStatement(referenceIn(network, node)));
		}
	}

	public static class LinkingTo {
		private final Reference<?> reference;

		LinkingTo(final Reference<?> reference) {
			this.reference = reference;
		}

		public LinkingToOf of(final Object node) {
			return new LinkingToOf(reference, node);
		}
	}

	/**
	 * The children of the node that link to the reference.
	 */
	public static class LinkingToOf {
		private final Reference<?> reference;
		private final Object node;

		LinkingToOf(final Reference<?> reference, final Object node) {
			this.reference = reference;
			this.node = node;
		}

		public List<Reference<?>> in(final Network network) {
			return new ChildReferenceGrammar(reference).matching(node).find(network);
		}
	}

	// ---- values

	/**
	 * A reference resolves to the node stored for it, any other node to its reference.
	 */
	public static Resolve resolve(final Object node) {
		// Resolving: a node that is not a reference gives its reference, not its value.
		return new Resolve(node, true);
	}

	public static ValueStart value() {
		return new ValueStart();
	}

	public static ValueStart lookup() {
		return new ValueStart();
	}

	public static class ValueStart {
		public Resolve at(final Object node) {
			// Not resolving: every node goes through ResolveStatement, references or not.
			return new Resolve(node, false);
		}

		public Resolve node(final Object node) {
			return new Resolve(node, false);
		}
	}

	/**
	 * The node stored in a network for a node, reference or URI; null when it is not defined.
	 * When resolving, a node that is not a reference gives its reference instead.
	 */
	public static class Resolve {
		private final Object node;
		private final boolean resolving;

		Resolve(final Object node, final boolean resolving) {
			this.node = node;
			this.resolving = resolving;
		}

		public Object evaluate(final Network network) {
			if (resolving && !(node instanceof Reference)) {
				return network.execute(new GetNodeReferenceStatement<Object>(node));
			}
			return network.execute(new ResolveStatement<Object>(node));
		}
	}

	/**
	 * Whether a node has any children.
	 */
	public static HooksStart hooks() {
		return new HooksStart();
	}

	public static class HooksStart {
		public Hooks of(final Object node) {
			return new Hooks(node);
		}
	}

	public static class Hooks {
		private final Object node;

		Hooks(final Object node) {
			this.node = node;
		}

		public Hooks value() {
			return this;
		}

		public Boolean read(final Network network) {
			// Fetches all children only to see whether there is at least one.
			return !network.execute(new GetChildrenStatement(node)).isEmpty();
		}
	}

	public static DereferenceStart dereference() {
		return new DereferenceStart();
	}

	public static class DereferenceStart {
		public Dereference of(final Reference<?> reference) {
			return new Dereference(reference);
		}
	}

	/**
	 * The node a reference points to, as an Addressable under its URI.
	 */
	public static class Dereference {
		private final Reference<?> reference;

		Dereference(final Reference<?> reference) {
			this.reference = reference;
		}

		public DomainResult<Map<String, Addressable>> in(final Network network) {
			final Map<String, Addressable> result = new LinkedHashMap<String, Addressable>();
			// One entry, under the reference's URI; a non-Addressable node is wrapped under that
			// URI.
			result.put(reference.getURI(), addressable(network.execute(new ResolveStatement<Object>(reference)),
					reference.getURI()));
			return new NodeResult<Map<String, Addressable>>(result);
		}
	}

	public static LoadStart loadQuery() {
		return new LoadStart();
	}

	public static class LoadStart {
		public Load forReference(final Reference<?> reference) {
			return new Load(reference);
		}
	}

	public static class Load {
		private final Reference<?> reference;

		Load(final Reference<?> reference) {
			this.reference = reference;
		}

		/**
		 * The tree of the referenced node in the network.
		 */
		public Tree<Object> loadFrom(final Network network) {
			// The network must hold the referenced node; the tree is built on whatever it resolves
			// to.
			return new Tree<Object>(network, network.execute(new ResolveStatement<Object>(reference)));
		}
	}

	// ---- links

	public static Link link(final Reference<?> reference) {
		return new Link(reference, true);
	}

	public static Link unlink(final Reference<?> reference) {
		return new Link(reference, false);
	}

	public static class Link {
		private final Reference<?> reference;
		private final boolean add;

		Link(final Reference<?> reference, final boolean add) {
			this.reference = reference;
			this.add = add;
		}

		public LinkOf of(final Object node) {
			return new LinkOf(this, node);
		}
	}

	/**
	 * Adds or removes the link from the node to the reference; the node is put into the network
	 * first when it is not there yet.
	 */
	public static class LinkOf {
		private final Link link;
		private final Object node;

		LinkOf(final Link link, final Object node) {
			this.link = link;
			this.node = node;
		}

		public DomainResult<?> apply(final Network network) {
			// Puts the node first even when unlinking, so unlinking from an absent node still
			// stores it.
			if (!network.execute(new IsDefinedStatement(node))) {
				network.execute(new PutStatement(node));
			}
			if (link.add) {
				return network.execute(new AppendStatement(node, link.reference));
			}
			// unlinking a link that is not there changes nothing
			if (!network.execute(new HasChildStatement(node, link.reference))) {
				// Nothing runs; the node comes back as a result of its own.
				return new NodeResult<Object>(node);
			}
			// Remove takes the node by reference, found through the network when needed.
			return network.execute(new RemoveStatement<Object>(referenceIn(network, node), link.reference));
		}
	}

	public static Connect connect(final Object node) {
		return new Connect(node);
	}

	public static class Connect {
		private final Object node;

		Connect(final Object node) {
			this.node = node;
		}

		public ConnectTo to(final Object parent) {
			return new ConnectTo(node, parent);
		}
	}

	/**
	 * Appends the node to the parent.
	 */
	public static class ConnectTo {
		private final Object node;
		private final Object parent;

		ConnectTo(final Object node, final Object parent) {
			this.node = node;
			this.parent = parent;
		}

		public DomainResult<?> in(final Network network) {
			// Unlike LinkOf, the parent is not put first; the node becomes the parent's child.
			return network.execute(new AppendStatement(parent, node));
		}
	}

	public static AppendStart append() {
		return new AppendStart();
	}

	public static class AppendStart {
		/**
		 * append().node(n).to(p) is the same as connect(n).to(p).
		 */
		public Connect node(final Object node) {
			return new Connect(node);
		}
	}

	public static AddressableOf addressable(final Object node) {
		return new AddressableOf(node);
	}

	public static class AddressableOf {
		private final Object node;

		AddressableOf(final Object node) {
			this.node = node;
		}

		/**
		 * The node if it is Addressable, else the node under the URI the network gives it.
		 */
		public Addressable in(final Network network) {
			// An Addressable node is returned as is, without asking the network.
			if (node instanceof Addressable) {
				return (Addressable) node;
			}
			return addressable(node, referenceIn(network, node).getURI());
		}
	}

	// ---- trees

	public static TreeStart tree() {
		return new TreeStart();
	}

	public static TreeStart treeBuilder() {
		return new TreeStart();
	}

	public static class TreeStart {
		/**
		 * Gives a definedness check, not a tree.
		 */
		public Check node(final Object node) {
			return new Check(node, null);
		}

		public <GType> TreeRoot<GType> root(final GType root) {
			return new TreeRoot<GType>(root);
		}

		public <GType> TreeOf<GType> of(final GType node) {
			return new TreeOf<GType>(node);
		}
	}

	public static class TreeRoot<GType> {
		private final GType root;

		TreeRoot(final GType root) {
			this.root = root;
		}

		/**
		 * A tree of the root in a new network.
		 */
		public Tree<GType> build() {
			// A new network each call, so trees built this way share no nodes.
			return buildIn(new JavaNetwork());
		}

		/**
		 * Puts the root into the network and returns its tree there.
		 */
		public Tree<GType> buildIn(final Network network) {
			// Each call puts the root again.
			network.execute(new PutStatement(root));
			return new Tree<GType>(network, root);
		}
	}

	public static class TreeOf<GType> {
		private final GType node;

		TreeOf(final GType node) {
			this.node = node;
		}

		/**
		 * The tree below the node in the network, which must hold the node.
		 */
		public Tree<GType> in(final Network network) {
			// Unlike buildIn, nothing is put; the node must already be in the network.
			return new Tree<GType>(network, node);
		}
	}

	// ---- networks

	public static Network defaultNetwork() {
		// defaultNetwork, newNetwork, network and create each return a new JavaNetwork; none is
		// shared.
		return new JavaNetwork();
	}

	public static Network newNetwork() {
		return new JavaNetwork();
	}

	public static Network network() {
		return new JavaNetwork();
	}

	public static Network create() {
		return new JavaNetwork();
	}

	// ---- helpers

	static Reference<Object> referenceIn(final Network network, final Object node) {
		// No statement runs for an Addressable node or a URI string.
		if (node instanceof Addressable || node instanceof String) {
			return new ReferenceData<Object>(uriOf(node));
		}
		return network.execute(new GetNodeReferenceStatement<Object>(node));
	}

	static Addressable addressable(final Object node, final String uri) {
		// An Addressable node is returned as itself, even if its URI differs from the one given.
		if (node instanceof Addressable) {
			return (Addressable) node;
		}
		return new TemporaryAddressableDecorator<Object>(uri, node);
	}

}
