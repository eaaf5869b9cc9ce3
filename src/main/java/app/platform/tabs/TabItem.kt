/*
 * Base tab entry holding its text; the icon variants extend it.
 */
package app.platform.tabs

open class TabItem(var text: TabText)
