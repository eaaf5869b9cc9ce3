package app.dialog

/** No-op consumer used as the rationale action. */
object NoOpListConsumer : (List<String>) -> Unit {
    /**
     * Ignores the denied permission list.
     */
    override fun invoke(denied: List<String>) {}
}
