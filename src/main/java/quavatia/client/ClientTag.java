/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package quavatia.client;

public interface ClientTag {

}
