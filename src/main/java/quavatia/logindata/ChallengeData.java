package quavatia.logindata;

/**
 * A node the user has to answer before registration or login can go on.
 */
public interface ChallengeData {

	public String getChallengeNodeUri();

	/**
	 * The secret that belongs with the URI from getChallengeNodeUri.
	 */
	public String getChallengeNodeSecret();

}
