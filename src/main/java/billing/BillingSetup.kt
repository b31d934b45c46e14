package billing

/** Holds the billing service a delegate wraps. */
class BillingSetup(val service: Any?)
