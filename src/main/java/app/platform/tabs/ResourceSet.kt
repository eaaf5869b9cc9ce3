package app.platform.tabs

/**
 * Drawable resource ids of a tab icon: unselected and selected.
 */
class ResourceSet(var normalResId: Int, var selectedResId: Int)
