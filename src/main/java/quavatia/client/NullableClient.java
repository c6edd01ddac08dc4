/*
 * Supertype of NxClient whose NULL_INSTANCE offers a shared null-object placeholder.
 */
package quavatia.client;

public interface NullableClient {

    public final static NullableClient NULL_INSTANCE = new NullClient();
}
