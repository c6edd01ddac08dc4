/*
 * Holds a value node made of a URI and a serializable value. The URI is built from a name by
 * ListViews.toUri. getId and getURI both return the same uri, and getDecoratedValue returns the
 * value. Equality and hashing use both the uri and the value.
 */
package one.engine.nx.nodes.v01;

import common.decoration.Decorator;
import common.base.ListViews;

import java.io.Serializable;

import nx.core.Addressable;

import one.core.nodes.OneValue;

public class OneValueData<GType extends Serializable> implements Decorator, Addressable, OneValue<GType>, Serializable {

	private static final long serialVersionUID = 1L;

    @Override
    public String getId(){
    	return getURI();
    }
        
    @Override
	public String getURI(){
    	return uri;
    }
    
    @Override
    public GType getValue() {
    	return value;
    }
        
    /**
	 * unique identifier of node
	 */
	public String uri;
	
	public GType value;
	
	public OneValueData(String name, GType value){
		// The stored uri is the converted form of name, not name itself.
		uri = ListViews.toUri(name);
		this.value = value;
	}
	
	/**
	 * Leaves uri and value null; equals and hashCode both handle nulls.
	 */
	public OneValueData(){
		
	}
	
	@Override
	public String toString(){
		return "One.value("+value+").at(\""+uri+"\")";
	}
	
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		// Combines the two fields with multiplier 31. When both are null the result is
		// 31*(31*1+0)+0 = 961.
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals an OneValueData.
		if (getClass() != obj.getClass())
			return false;
		@SuppressWarnings("rawtypes")
		OneValueData other = (OneValueData) obj;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	@Override
	public Object getDecoratedValue() {
		return getValue();
	}
	
}
