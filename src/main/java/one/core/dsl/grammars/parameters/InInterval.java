/*
 * Chain step that takes an Interval from the configuration library; returns R.
 */
package one.core.dsl.grammars.parameters;

import com.ononedb.configurationshared.Interval;

public interface InInterval<R> {

   R inInterval(Interval interval);

}
