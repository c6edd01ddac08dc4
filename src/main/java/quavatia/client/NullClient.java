/*
 * Empty implementation held by NullableClient.NULL_INSTANCE as the null-object client.
 */
package quavatia.client;

final class NullClient implements NullableClient {

}
