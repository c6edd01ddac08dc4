/*
 * Refers to a node only by its URI. getId and getURI both return the uri field, and toString
 * renders the reference as a One.reference call.
 */
package one.engine.nx.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;

public class TypedReferenceData<GType>  implements Serializable, Addressable , Reference<GType>, OneTypedReference<GType> {
	private static final long serialVersionUID = 1L;

	@Override
    public String getId(){
    	return uri;
    }
    
    @Override
    public String getURI(){
    	return getId();
    }
    
    
	/**
	 * unique identifier of node
	 */
	public String uri;
	
	public TypedReferenceData(String id) {
		this.uri = id;
	}
	
	@Override
	public String toString(){
		return "One.reference(\""+uri+"\")";
	}
	
	@Deprecated
	public TypedReferenceData(){
		
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the uri, matching equals, which compares only URIs; a null uri gives 31.
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Accepts any Reference implementation and compares URIs alone, so a ReferenceData and a
		// TypedReferenceData with the same uri are equal.
		if (!(obj instanceof  Reference))
			return false;
		Reference<?> other = (Reference<?>) obj;
		if (uri == null) {
			if (other.getURI() != null)
				return false;
		} else if (!getURI().equals( other.getURI()))
			return false;
		return true;
	}
	
}
