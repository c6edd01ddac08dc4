/*
 * Adds a typed property to a node that is already loaded: the value is appended as a child of the
 * node, and the property type is then appended under that value node. With no operation callback,
 * each step blocks through `in(client)`. A named property that already exists raises
 * IllegalStateException, and otherwise the value reference is returned. With a callback,
 * appendSafe chains two server round trips, first the value and then the type through
 * appendTypeNodeSafe, and sends every outcome to the callback. That path returns null unless the
 * named property already exists.
 */
package one.common.internal.properties.operations;

import common.base.Checks;

import one.common.properties.grammars.AddPropertyData;
import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.grammars.common.Operation;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;

public class AppendPropertyOperation<ValueType> extends AddPropertyData<ValueType> implements Operation<OneTypedReference<OneValue<ValueType>>> {

	public AppendPropertyOperation(AddPropertyData<ValueType> values) {
		super(values);
	}

	@Override
	public OneTypedReference<OneValue<ValueType>> execute(final OneClient client) {
		assert this.value != null;
		// Checks.check fails when the node is not loaded in the client; the asserts that follow it
		// only run when assertions are enabled.
		checkExtendData(client);

		// A null callback selects the blocking path, where errors surface as exceptions and the
		// result is returned directly.
		if (operationCallback == null) {
			OneValue valueNode;

			// Without a name, atClosestAddress picks the address from "./p"; with a name the value
			// must go exactly to "./" + withName, so an existing child is checked for first.
			if (withName == null) {
				valueNode = one.append(this.value).to(node).withSecret(CommonUtils.maybe(secret)).atClosestAddress("./p").in(client);
			} else {
				if (nodeAlreadyHasChildWithPropertyAddress(client)) {
					throw new IllegalStateException("Node with property name is already defined.\n" +
							"  Parent node: [" + node + "].");
				}
				valueNode = one.append(this.value).to(node).withSecret(CommonUtils.maybe(secret)).atAddress("./" + withName).in(client);
			}

			// The type node can only be appended once the value node exists, because it is a child
			// of that node.
			one.append(propertyType).to(valueNode).in(client);


			return one.reference(valueNode);

		} else {

			if (withName == null) {
				one
						.appendSafe(this.value)
						.to(node)
						.withSecret(CommonUtils.maybe(secret))
						.atClosestAddress("./p")
						.in(client)
						.and(new WhenResponseFromServerReceived() {
							@Override
							public void thenDo(WithOperationResult result) {
								appendTypeNodeSafe(client, result.node());
							}

							@Override
							public void onUnauthorized(WithUnauthorizedContext context) {
								operationCallback.onUnauthorized(context.cause(), context.message());
							}

							@Override
							public void onImpossible(WithImpossibleContext context) {
								operationCallback.onImpossible(context.cause(), context.message(),
										context.client());
							}

							@Override
							public void onFailure(Throwable cause) {
								operationCallback.onFailure(cause);
							}
						});
			} else {
				// An existing named child is reported through onPropertyAlreadyExists, and a
				// reference to its address is returned, e.g. parent id "abc" and name "size" give
				// "abc/size".
				if (nodeAlreadyHasChildWithPropertyAddress(client)) {
					this.operationCallback.onPropertyAlreadyExists();
					return one.reference(getProperyValueAddress(client));
				}

				one
						.appendSafe(this.value)
						.to(node)
						.withSecret(CommonUtils.maybe(secret))
						.atAddress("./" + withName)
						.in(client)
						.and(new WhenResponseFromServerReceived() {
							public void thenDo(WithOperationResult result) {
								appendTypeNodeSafe(client, result.node());
							}

							@Override
							public void onUnauthorized(WithUnauthorizedContext context) {
								operationCallback.onUnauthorized(context.cause(), context.message());
							}

							@Override
							public void onImpossible(WithImpossibleContext context) {
								// A refused append is checked again: if the named child is now
								// present, the outcome is reported as already-exists rather than
								// impossible.
								if (nodeAlreadyHasChildWithPropertyAddress(client)) {
									AppendPropertyOperation.this.operationCallback.onPropertyAlreadyExists();
									return;
								}

								operationCallback.onImpossible(context.cause(), context.message(),
										context.client());
							}

							@Override
							public void onFailure(Throwable cause) {
								operationCallback.onFailure(cause);

							}
						});
			}
		}

		// On the callback path, results arrive only through operationCallback, so the caller
		// receives null.
		return null;
	}

	private void checkExtendData(final OneClient client) {
		Checks.check(one.isLoaded(node).in(client), "Cannot append to unloaded node.\n" +
				"  Undloaded node: [" + node + "].");
		assert node != null;
		assert this.value != null;
		assert this.propertyType != null : "Type must not be null when adding a property.";
		assert client != null;
	}

	/**
	 * Builds the address from the parent's resolved id plus "/" plus withName, so it is only
	 * meaningful when a name is set.
	 */
	private String getProperyValueAddress(final OneClient client) {
		assert client != null;

		final OneTypedReference<Object> reference = one.reference(node).in(client);
		return reference.getId() + "/" + withName;
	}

	/**
	 * Checks in the system if a node already has a child with the property's name.
	 */
	final boolean nodeAlreadyHasChildWithPropertyAddress(final OneClient client) {
		// A name is required; the method reports whether a node at the expected address is loaded
		// in the client.
		assert withName != null;
		final OneTypedReference<Object> reference = one.newNode(getProperyValueAddress(client)).asReference();

		return one.isLoaded(reference).in(client);
	}

	/**
	 * This is the second asynchronous step. Only after the type append succeeds is
	 * operationCallback.thenDo given the value reference; failures at this step go to the same
	 * callback methods as the first step.
	 */
	final void appendTypeNodeSafe(final OneClient client, final OneTypedReference<OneValue<ValueType>> reference) {
		one.appendSafe(this.propertyType)
				.to(reference)
				.in(client)
				.and(new WhenResponseFromServerReceived<OneTypedReference<Object>>() {

					@Override
					public void thenDo(final WithOperationResult<OneTypedReference<Object>> operationResult) {
						operationCallback.thenDo(reference, operationResult.client());
					}

					@Override
					public void onUnauthorized(WithUnauthorizedContext context) {
						operationCallback.onUnauthorized(context.cause(), context.message());
					}

					@Override
					public void onImpossible(WithImpossibleContext context) {
						operationCallback.onImpossible(context.cause(), context.message(),
								context.client());
					}

					@Override
					public void onFailure(Throwable cause) {
						operationCallback.onFailure(cause);
					}
				});
	}
}
