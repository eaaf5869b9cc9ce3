package webconfig

/**
 * The web settings' one shared instance; the page only asks for it before setting the database
 * path.
 */
class ViewBindings private constructor() {
    companion object {
        private val instance = ViewBindings()

        @JvmStatic
        fun getInstance(): ViewBindings = instance
    }
}
