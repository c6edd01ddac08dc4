package common.util;

/**
 * Handles one response when its queue runs.
 */
public interface ResponseTask {

	/**
	 * Run once, by the next processAll of the queue holding it.
	 */
	public void process();

}
