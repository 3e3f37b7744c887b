/*
 * A TaskRunner task that calls worker.work() and returns null.
 */
package util.upload;

import util.sync.TaskRunner;

public final class WorkerTask implements TaskRunner.Task {
  public final Worker worker;

  public WorkerTask(Worker worker) {
    this.worker = worker;
  }

  @Override
  public final Object run() {
    worker.work();
    return null;
  }
}
