/*
 * Makes sure a typed property exists under a loaded node, creating only the parts that are missing
 * and reporting the outcome to a required operation callback. With a name set, OneExtend asserts a
 * value node at the parent id plus "/" plus the name, and then asserts the type marker under it.
 * Without a name, the value is appended with appendSafe. If the server refuses, the local children
 * are checked, then the parent is reloaded and checked again before impossible is reported. The
 * success paths end in assertPropertyMarker, which reports success at once when the type is
 * already a child of the value node.
 */
package one.common.internal.properties.operations;

import common.base.Checks;

import java.util.List;

import one.common.One;
import one.common.extend.OneExtend;
import one.common.extend.OnePath;
import one.common.properties.grammars.AddPropertyData;
import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.WhenResponseFromServerReceived;
import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.grammars.common.Operation;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.core.utils.CommonUtils;

public class AssertPropertyOperation<ValueType> extends AddPropertyData<ValueType>
		implements
			Operation<OneTypedReference<OneValue<ValueType>>> {

	public AssertPropertyOperation(AddPropertyData<ValueType> data) {
		super(data);
	}

	@Override
	public OneTypedReference<OneValue<ValueType>> execute(final OneClient client) {
		// The callback must be non-null, because every result is delivered through it and execute
		// always returns null.
		Checks.check(one.isLoaded(node).in(client), "Cannot assert property for unloaded node.\n" +
			"  Undloaded node: [" + node + "].");
		assert node != null;
		assert value != null;
		assert propertyType != null : "Type must not be null when defining a property.";
		assert client != null;
		assert operationCallback != null;

		// The resolved reference supplies the parent id that child addresses are built from.
		final OneTypedReference<Object> nodeReference = client.one().reference(node).in(client);

		if (withName != null) {
			assertPropertyWithName(nodeReference, client);
		} else {
			assertValueNode(nodeReference, client);
		}

		return null;
	}

	protected void assertPropertyWithName(final OneTypedReference<Object> nodeReference, final OneClient client) {
		assert withName != null;

		// For example, parent id "abc" and name "size" place the value node at "abc/size".
		final OneValue value = One.newNode(this.value).at(nodeReference.getId() + "/" + withName);

		OneExtend.assertNode(value, nodeReference, client, new OneExtend.When.NodeAsserted() {
			@Override
			public void thenDo() {
				// The marker is asserted only after the value node, because the marker goes under
				// that node.
				OneExtend.assertMarker(propertyType, value, client, new OneExtend.When.NodeAsserted() {
					@Override
					public void onFailure(Throwable cause) {
						operationCallback.onFailure(cause);
					}

					@Override
					public void thenDo() {
						operationCallback.thenDo(One.reference(value), client);
					}
				});
			}

			@Override
			public void onFailure(Throwable cause) {
				operationCallback.onFailure(cause);
			}
		});
	}

	protected void assertValueNode(final OneTypedReference<Object> nodeReference, final OneClient client) {
		assert nodeReference != null;
		assert client != null;

		// When the child is already present, localValueNodeExists has already started the marker
		// check, and that check ends in a callback, so returning here still reports a result.
		if (withName != null && localValueNodeExists(nodeReference, client)) {
			return;
		}

		client.one().appendSafe(value).to(nodeReference)
			.atAddress(CommonUtils.maybe(withName != null ? "./" + withName : null))
			.withSecret(CommonUtils.maybe(secret))
			.in(client).and(new WhenResponseFromServerReceived() {
			@Override
			public void thenDo(final WithOperationResult result) {
				assertPropertyMarker(result.<OneValue<ValueType>>node(), client);
			}

			@Override
			public void onUnauthorized(WithUnauthorizedContext context) {
				// A refusal for lack of authorization is reported through onFailure as a plain
				// Exception that carries only the message.
				operationCallback.onFailure(new Exception(context.message()));
			}

			@Override
			public void onImpossible(final WithImpossibleContext impossibleContext) {
				assert client != null;

				// If the value node is already a local child, the marker path it starts will
				// report the result.
				if (localValueNodeExists(nodeReference, client)) {
					return;
				}

				// The parent is reloaded with the secret and checked again; only if the child is
				// still missing is the original impossible cause passed on.
				client.one().reload(nodeReference).withSecret(CommonUtils.maybe(secret)).in(client)
					.and(new When.Loaded() {
						@Override
						public void thenDo(final WithLoadResult<Object> operationResult) {
							// The check and the report use the client from the load result.
							final OneClient client = operationResult.client();
							assert client != null;

							if (localValueNodeExists(nodeReference, client)) {
								return;
							}

							operationCallback.onImpossible(impossibleContext.cause(), impossibleContext.message(), client);
						}

						@Override
						public void onUndefined(WithUndefinedContext result) {
							// An undefined parent is reported as a failure, not as impossible.
							operationCallback.onFailure(new Exception("Parent node for property value undefined."));
						}

						@Override
						public void onUnauthorized(WithUnauthorizedContext context) {
							operationCallback.onUnauthorized(context.cause(), context.message());
						}

						@Override
						public void onFailure(final Throwable cause) {
							operationCallback.onFailure(cause);
						}
					});
			}

			@Override
			public void onFailure(final Throwable cause) {
				operationCallback.onFailure(cause);
			}
		});
	}

	protected void assertPropertyMarker(final OneTypedReference<OneValue<ValueType>> reference, final OneClient client) {
		// When the marker is already a local child, the server round trip is skipped;
		// checkLocalPropertyMarker has already called thenDo.
		if (checkLocalPropertyMarker(reference, client)) {
			return;
		}

		OneExtend.assertMarker(this.propertyType, reference, client, new OneExtend.When.NodeAsserted() {
			@Override
			public void thenDo() {
				operationCallback.thenDo(reference, client);
			}

			@Override
			public void onFailure(Throwable cause) {
				operationCallback.onFailure(cause);
			}
		});
	}

	protected boolean checkLocalPropertyMarker(final OneTypedReference<OneValue<ValueType>> reference, final OneClient client) {
		// Compares the value node's child list with the type's id. On a match, thenDo is invoked
		// here, so callers must not report the result again.
		final List<String> children = client.one()
				.selectFrom(reference)
				.allChildrenFast()
				.in(client);

		if (children.contains(this.propertyType.getId())) {
			operationCallback.thenDo(reference, client);
			return true;
		}

		return false;
	}

	protected boolean localValueNodeExists(final OneTypedReference<Object> parentReference, final OneClient client) {
		assert client != null;
		assert parentReference != null;

		// Resolves "./" + withName against the parent and looks it up among the parent's children,
		// which are listed with the secret.
		final String valueNodeAddress = OnePath.getPath(parentReference, "./" + withName);
		final List<String> fastChildren = client.one().selectFrom(parentReference)
				.allChildrenFast().withSecret(CommonUtils.maybe(secret)).in(client);
		assert fastChildren != null;

		// A match has a side effect: the marker is checked for the existing node, which ends in a
		// callback, so true means a result will still be reported.
		if (fastChildren.contains(valueNodeAddress)) {
			assertPropertyMarker(One.newNode(valueNodeAddress).asReference(), client);
			return true;
		}

		return false;
	}
}
