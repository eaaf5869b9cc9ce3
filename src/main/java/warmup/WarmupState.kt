package warmup

/** Process-wide flag: the checkout warm-up task has been posted. */
object WarmupState {
    @JvmStatic
    var scheduled = false
}
