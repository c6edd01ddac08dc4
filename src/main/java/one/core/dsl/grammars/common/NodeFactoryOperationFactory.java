/*
 * Turns the data of a client-free node statement into its operation.
 */
package one.core.dsl.grammars.common;

public interface NodeFactoryOperationFactory<ReturnType> {

   public NodeFactoryOperation<ReturnType> createOperation(NodeFactoryData<ReturnType> data);

}
