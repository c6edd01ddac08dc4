/*
 * Wraps a node that is not itself Addressable so it can be handled as one under a URI, and keeps
 * the node across Java serialization. Construction refuses nodes that already implement
 * Addressable and validates both arguments; the URI is stored as given, without the normalization
 * that AddressableValue applies. As in AddressableValue, the typed node is transient and is
 * restored from its Serializable copy, either by readResolve or lazily by getValue. equals and
 * hashCode combine that value with the URI.
 */
package nx.core.decorators.v01;

import common.base.Checks;
import common.decoration.Decorator;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.utils.Arguments;

public class TemporaryAddressableDecorator<GType> implements Decorator, Serializable, Addressable {

	private static final long serialVersionUID = 1L;

	private transient GType value;
	private String uri;
	private Serializable serializableNode;

	public TemporaryAddressableDecorator(String uri, GType node) {
		// An Addressable node needs no decorator, so wrapping one fails this argument check before
		// anything is stored.
		Checks.checkArgument(!(node instanceof Addressable), "Node [%s] already implements interface Addressable.", node);
		Arguments.validate(node);
		Arguments.validate(uri);

		this.uri = uri;
		this.value = node;
		// A non-serializable node gets no copy, so after deserialization getValue returns null for
		// it.
		if ( node instanceof Serializable ) 
			this.serializableNode = (Serializable) node;
	}

	@Override
	public String getURI() {
		return uri;
	}

	/**
	 * Java serialization calls this after reading the object; it copies the surviving serializable
	 * node back into the transient field.
	 */
	private Object readResolve() throws Exception {
		value = (GType) serializableNode;
		return this;
	}

	public GType getValue() {
		if ( value != null )
			return value;
		value = (GType) serializableNode;
		return value;
	}

	@Override
	public String toString() {
		return "Nodes.decorate(" + getValue() + ").with(" + uri + ")";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TemporaryAddressableDecorator other = (TemporaryAddressableDecorator) obj;
		if (getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!getValue().equals(other.getValue()))
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		return true;
	}

	@Deprecated
	private TemporaryAddressableDecorator(){};


	@Override
	public Object getDecoratedValue() {
		return getValue();
	}




}
