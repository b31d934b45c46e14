package http

/** The reply to an HTTP call. */
class HttpResponse
