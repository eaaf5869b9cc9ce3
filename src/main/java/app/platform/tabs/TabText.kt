/*
 * Tab label text with optional normal and selected colors.
 */
package app.platform.tabs

class TabText(// 文本方式 ↓↓↓
    var text: String,
    var colors: TabTextColors?
)
