/*
 * Pairs a value with a normalized URI so it can be addressed, and keeps the pair usable across
 * Java serialization. The typed value is transient, so only the Serializable copy in
 * serializableValue is written; readResolve or the lazy getValue copy it back into the typed
 * field. Equality and hashing combine the URI with getValue(), so two instances still compare
 * equal after a round trip only if the value itself survived it.
 */
package nx.core.decorators.v01;

import common.base.ListViews;
import common.decoration.Decorator;

import java.io.Serializable;

import nx.core.Addressable;

public class AddressableValue<GType> implements Decorator, Serializable, Addressable {

	private static final long serialVersionUID = 1L;
	
	public String uri;
	public Serializable serializableValue;
	public transient GType value;

	@Override
	public String getURI() {
		return uri;
	}

	/**
	 * Returns the cached value, or else falls back to the serialized copy; if the value was never
	 * Serializable, the result stays null.
	 */
	public GType getValue() {
		if ( value != null )
			return value;
		value = (GType) serializableValue;
		return value;
	}
	
	public AddressableValue(String uri, GType value) {
		// Stores the normalized form, so equals and hashCode compare canonical URIs rather than
		// the raw input.
		this.uri = ListViews.normalize(uri);
		this.value = value;
		if ( value instanceof Serializable ) this.serializableValue = (Serializable) value;
	}

	@Override
	public String toString() {
		// A value that was not Serializable reads as null after a round trip and so prints as
		// "Void @ uri".
		if ( getValue() == null ) 
			return "Void @ "+uri;
		
		return "Nx.define("+getValue().toString()+").at(" + uri + ")";
	}

	@Deprecated
	public AddressableValue(){};

	private Object readResolve() throws Exception {
		value = (GType) serializableValue;
		return this;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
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
		AddressableValue other = (AddressableValue) obj;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		if (getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!getValue().equals(other.getValue()))
			return false;
		return true;
	}

	@Override
	public Object getDecoratedValue() {
		return getValue();
	}




}
