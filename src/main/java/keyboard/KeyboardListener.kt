package keyboard

/**
 * Told when the soft keyboard's visible height changes; 0 means it is hidden.
 */
interface KeyboardListener {
    fun onKeyboardVisibilityChanged(visibleHeight: Int)
}
