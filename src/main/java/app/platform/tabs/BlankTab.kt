package app.platform.tabs

/**
 * Tab entry with text only and no icon.
 */
class BlankTab(text: TabText) : TabItem(text)
