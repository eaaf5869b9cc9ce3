/*
 * Holds a tab label's normal and selected colors as strings.
 */
package app.platform.tabs

class TabTextColors(var normalTextColor: String, var selectedTextColor: String)
