package app.dialog

/** No-op consumer used as the denied action. */
object NoOpListAction : (List<String>) -> Unit {
    /**
     * Ignores the denied permission list.
     */
    override fun invoke(denied: List<String>) {}
}
