package tracker

/** Whether the product detail page's first content has been reported in this process. */
object PageLoadTracker {
    var reported = false
}
