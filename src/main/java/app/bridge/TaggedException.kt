package app.bridge

/** Kind 8: no branch matched; kind 11: a built message lacks required fields. */
class TaggedException(val kind: Int) :
  RuntimeException(if (kind == 11) "Message missing required fields" else "No branch matched (kind $kind)")
