package connection

/** An HTTP call in flight. */
interface HttpCall
