/*
 * Timer task that re-enters SeedRequestHandler.stop with the same signal, so pending is checked
 * again after each delay.
 */
package quavatia.seedhandler;

import de.mxro.server.StopCallback;

class StopTask implements Runnable {
	final StopCallback signal;
	final SeedRequestHandler handler;

	StopTask(SeedRequestHandler handler, StopCallback signal) {
		super();
		this.handler = handler;
		this.signal = signal;
	}

	@Override
	public void run() {
		handler.stop(signal);
	}
	
	
}
