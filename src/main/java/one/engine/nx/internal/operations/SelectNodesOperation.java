/*
 * Selects a node's children asynchronously and hands the matches to operationCallback. The set is
 * optionally narrowed to children linking to a given node, then filtered by a class test and a
 * matcher. execute loads the node to depth one and returns Completed.INSTANCE straight away. The
 * selection runs later in the When.Loaded callback. Undefined, failed and unauthorized loads are
 * forwarded to operationCallback as failures or unauthorized results.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import java.util.ArrayList;
import java.util.List;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.WhenChildrenSelected;
import one.core.dsl.callbacks.results.WithChildrenSelectedResult;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.select.QueryNodeData;
import one.core.dsl.grammars.select.SelectChildrenWithQueryData;
import one.core.nodes.OneReference;
import one.core.nodes.OneTypedReference;
import one.core.utils.CommonUtils;
import one.engine.nx.utils.Wrappers;

public class SelectNodesOperation<NodeType> extends SelectChildrenWithQueryData<NodeType> implements Operation<Completed> {

	@Override
	public Completed execute(OneClient client) {
		
		// execute returns Completed.INSTANCE as soon as the load is started. Selection and
		// filtering happen in the When.Loaded callback passed to and(...).
		one
				.load(node)
					.upToDepth(1)
						.withSecret(CommonUtils.maybe(secret))
							.in(client)
						.and(new When.Loaded(){

							@Override
							@SuppressWarnings("unchecked")
							public void thenDo(
									WithLoadResult<Object> result) {
								// Uses the client from the load result, not the one passed to
								// execute.
								OneClient client = result.client();
								NxClient nx = Wrappers.unwrapClient(client);
								
								String nodeUri = Common.getNodeUri(node,nx);
								// The secret is registered after the load and before either child
								// query.
								if(secret != null){
									nx.registerSecret(nodeUri,secret);
								}
								
								List<Reference<?>> hits = null; 
								// With linkingTo set, only children linking to that node's id are
								// returned. Otherwise every child URI is wrapped as a reference,
								// so both branches yield List<Reference<?>>.
								if(linkingTo != null){
									hits = NodeReferences.selectChildrenLinkingTo(NodeReferences.reference(linkingTo.getId())).of(NodeReferences.reference(nodeUri)).in(nx);
								}else{
									List<String> childUris = NodeReferences.selectChildren().of(NodeReferences.reference(nodeUri)).in(nx);
									hits = new ArrayList<Reference<?>>(childUris.size());
									for(String uri : childUris){
										hits.add(NodeReferences.reference(uri));
									}
									
								}
								
								// we already know load operation succeeded no need for exception check
								assert(hits != null);
								
								// Matching hits are stored as One references rather than resolved
								// nodes; resolving them is left to values().
								final List<Object> selected = new ArrayList<Object>(hits.size());
								for(Reference<?> hit : hits){
									boolean hitOk = checkHit(hit,nx);
		    	    				if(hitOk){
		    	    					selected.add(one.reference(hit.getURI()));
		    	    				}
		    	    			}
		    					
								operationCallback.thenDo(
										new WithChildrenSelectedResult<NodeType>(client,selected){
																				
											// Stays null until the first values() call; later
											// calls return the same list.
											private List<Object> valuesCache = null;
																						
											@Override
											public List<Object> values(){
												
												if(valuesCache != null){
													return valuesCache;
												}
												
												// references are dereferenced lazily and cached
												List<Object> values = new ArrayList<Object>(selected.size());
												for(Object ref : selected){
													if(ref instanceof OneReference){
														// Elements that are OneReference are dereferenced
														// through the client; any other element is copied as
														// is.
														values.add(client.one().dereference((OneTypedReference<?>) ref).in(client));
													}else{
														values.add(ref);
													}
												}
												valuesCache = values;
												return values;
											}
										});
								
								
							}

							@Override
							public void onUndefined(
									WithUndefinedContext result) {
								// An undefined node becomes a failure whose message names the
								// node.
								operationCallback.onFailure(new Exception("Cannot select children of undefined node ["+node+"]."));
							}

							@Override
							public void onFailure(Throwable t) {
								operationCallback.onFailure(t);
							}

							@Override
							public void onUnauthorized(
									WithUnauthorizedContext result) {
								operationCallback.onUnauthorized(result);
							}
							
						});
		
		
		
		return Completed.INSTANCE;
	}



	/**
	 * Returns true without resolving the hit when neither filter is set. Otherwise it resolves the
	 * hit once, wraps it with one.wrap, and applies withClass before matcher, returning false at
	 * the first rejection. For example, if withClass rejects the node, matcher is never called.
	 */
	@SuppressWarnings("unchecked")
	final boolean checkHit(Reference<?> hit, NxClient nx) {
		if(this.matcher == null && this.withClass==null){
			return true;
		}
		Object node = one.wrap(NodeReferences.resolve(hit).evaluate(nx));
		if(withClass != null){
			boolean ok = withClass.test(node);
			
			if(!ok){
				return false;
			}
		}
		
		if(this.matcher != null){
			boolean ok= this.matcher.matches((NodeType)node);
			if(!ok){
				return false;
			}	
		}
		
		
		
		return true;
		
	}

	public SelectNodesOperation(
			QueryNodeData<Completed, NodeType, WhenChildrenSelected<NodeType>> source) {
		super(source);
	}
}
