/*
 * A callback with one method, run to continue after a step.
 */
package quavatia.dispatch;

interface Step
{
    void proceed();
}
