/*
 * Completion callback with one success signal and one failure signal that carries the exception.
 */
package app.commit;

public interface Callback {
    void onSuccess();

    void onFailure(Throwable exception);
}
