package source

/** A source of data a delegate wraps. */
class DataSource
