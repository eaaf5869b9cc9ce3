package rating

/**
 * The rate-the-app prompt. Its [Listener] opens the store page or closes the prompt.
 */
class RateDialog {

    interface Listener {
        fun openStore()

        fun close()
    }
}
