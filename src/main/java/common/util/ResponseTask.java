package common.util;

/**
 * Handles one response when its keyer runs.
 */
public interface ResponseTask {

	public void process();

}
