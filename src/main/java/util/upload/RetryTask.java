/*
 * A task that the TaskRunner guard runs to ask its Uploader to schedule the event again at attempt
 * + 1, through scheduleRetry; it returns null because no result is used.
 */
package util.upload;

import util.event.EventInfo;
import util.sync.TaskRunner;

public final class RetryTask implements TaskRunner.Task {

  public final Uploader owner;
  public final EventInfo event;
  public final int attempt;

  public RetryTask(Uploader owner, EventInfo event, int attempt) {
    this.owner = owner;
    this.event = event;
    this.attempt = attempt;
  }

  @Override
  public final Object run() {
    owner.scheduleRetry(event, attempt);
    return null;
  }
}
