/*
 * Tab item whose icon is given as selected and normal drawables.
 */
package app.platform.tabs

class DrawableTabItem(text: TabText, var icon: TabIconDrawables) :
    TabItem(text)
