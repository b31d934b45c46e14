/*
 * Measurement service whose scheduler queues tasks onto one daemon worker thread.
 */
package measurement

import app.util.AppEnvironment
import java.util.concurrent.Executors

/** Service-side measurement; its work runs on one worker thread. */
class MeasurementService(val environment: AppEnvironment?) {
  private val scheduler = Scheduler()

  fun scheduler(): Scheduler = scheduler

  class Scheduler {
    /**
     * Being single-threaded, tasks run one at a time in submission order. A daemon thread does not
     * keep the process alive.
     */
    val worker = Executors.newSingleThreadExecutor { Thread(it, "measurement-worker").apply { isDaemon = true } }

    fun runOnWorker(task: Runnable) = worker.execute(task)
  }
}
