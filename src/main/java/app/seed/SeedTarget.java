/*
 * Service the seed handler uses to request seeds, run finishing steps and stop.
 */
package app.seed;

import quavatia.generator.SeedCallback;

import de.mxro.server.StopCallback;

public interface SeedTarget {
	public void request(SeedCallback callback);
	
	public void execute(Finishable e);
	
	public void stop(StopCallback signal);
}
