package tasks

import app.bridge.TaggedDelegate

/** Completes its task: kind 0 wraps a fresh PendingTask. */
class TaskSource {
  val task = TaggedDelegate(0)
}
