package nx.auth.v01;

/**
 * What a token permits: reading, writing, or both.
 */
public enum Token$Authorization {

	READONLY, WRITEONLY, READWRITE;

}
