package transcode

/** A registered conversion from one class to another. */
class ClassPair(val from: Class<*>, val to: Class<*>)
