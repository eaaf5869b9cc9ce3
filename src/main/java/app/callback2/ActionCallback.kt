package app.callback2

/** An action that gives its result when performed. */
interface ActionCallback<T> {
    fun perform(): T
}
