package one.engine.nx.nodes.v01;

import one.core.nodes.OneReference;

/**
 * Untyped reference; implementing OneReference is what makes values() in SelectNodesOperation
 * dereference it.
 */
public class ReferenceData extends TypedReferenceData<Object> implements OneReference{

	private static final long serialVersionUID = 1L;

	public ReferenceData(String id){
		super(id);
	}
	
	@Deprecated
	public ReferenceData(){
		
	}
	

}
