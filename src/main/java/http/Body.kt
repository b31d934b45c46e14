package http

/** A request body. */
interface Body
