/*
 * Network decorator that runs each statement on a wrapped network, adapting it first where
 * possible. For modifying statements it then queues one sync task per registered sync network on
 * the task queue. The wrapped network's result is returned unchanged, and syncing happens later,
 * whenever the queue processes those tasks.
 */
package nx.sync;

import java.util.ArrayList;
import java.util.List;

import common.base.Checks;
import quavatia.util.TaskQueue;
import nx.core.Network;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.IsReading;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementAdapters;

public class SyncingNetworkWrapper implements Network {

    private final Network delegate;
    private final List<SyncNetwork> statementListeners;
    private final TaskQueue scheduler;

    @SuppressWarnings("unchecked")
    @Override
    public <GPResult, GPNetwork extends Network> GPResult execute(AbstractNetworkStatement<GPResult, GPNetwork> statement) {

        AbstractNetworkStatement rawStatement = statement;

        // Only adaptable statements are rewritten, and only when they are modifying or reading;
        // any other statement runs as given.
        if (StatementAdapters.isAdaptable(statement)) {
            if (statement instanceof IsModifiying) {
                rawStatement = StatementAdapters.adaptModifying(statement, this);
            } else if (statement instanceof IsReading) {
                rawStatement = StatementAdapters.adaptReading(statement, this);
            }
        }

        // An adapter that returns null stops execution here, before the delegate is reached.
        Checks.require(rawStatement != null);

        GPResult result = (GPResult) delegate.execute(rawStatement);

        // Tests the statement actually executed, adapted or not, so only a ModifyingStatement
        // leads to sync tasks.
        if (rawStatement instanceof ModifyingStatement) {

            for (SyncNetwork listener: statementListeners) {
                scheduler.submit(new SyncTask(this, rawStatement, listener));
            }
        }

        return result;
    }

    /**
     * The delegate network is wrapped with a synching functionality.
     *
     * @param delegate
     */
    public SyncingNetworkWrapper(Network delegate, TaskQueue scheduler) {
        this.delegate = delegate;
        this.statementListeners = new ArrayList<SyncNetwork>();
        this.scheduler = scheduler;
    }

}
