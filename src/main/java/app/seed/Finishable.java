/*
 * Single-method callback that SeedTarget.execute receives, carrying a finishing step.
 */
package app.seed;

public interface Finishable {
	public void finish();
}
