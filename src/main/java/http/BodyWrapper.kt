package http

import upload.ProgressListener

/** Kind 2: a body that reports upload progress of delegate to listener. */
class BodyWrapper(val kind: Int, val delegate: Body, val listener: ProgressListener) : Body
