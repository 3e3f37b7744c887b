/*
 * Callback set that receives the Source for each cancel, close, error, open, pause and success
 * notification.
 */
package util.callbacks;

public interface Observer extends BaseEvent {
    void onCancel(Source s);

    void onClose(Source sourceProvider);

    void onError(Source sourceProvider);

    void onOpen(Source sourceProvider);

    void onPause(Source sourceProvider);

    void onSuccess(Source sourceProvider);
}
