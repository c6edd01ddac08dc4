/*
 * Starts a check either on a node, refusing Tree instances, or on a URI string, and passes itself
 * to the check grammar it creates.
 */
package nx.core.grammars.nx;

import common.base.Checks;

import nx.core.domain.Tree;

public class NodeChecksGrammar<GNodeType> {

	public ChildCheckGrammar nodeFor(Object node) {
		Checks.checkArgument(!(node instanceof Tree), "Checked node should not be of type Tree<?> [%s]", node);
		return new ChildCheckGrammar(this, node);
	}
	
	public ReferenceCheckGrammar referenceFor(String reference) { return new ReferenceCheckGrammar(this,reference); }
}
