package common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects response tasks and runs them together, in the order they were added.
 */
public class ResponseTaskQueue {

	private final List<ResponseTask> tasks = new ArrayList<ResponseTask>();

	public void add(final ResponseTask task) {
		tasks.add(task);
	}

	public void processAll() {
		// A task that throws stops the run and leaves all tasks queued, already run ones included.
		for (final ResponseTask t : tasks) {
			t.process();
		}
		tasks.clear();
	}

}
