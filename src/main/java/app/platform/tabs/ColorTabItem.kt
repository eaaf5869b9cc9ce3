/*
 * Tab item that pairs its text with an icon resource set.
 */
package app.platform.tabs

class ColorTabItem(text: TabText, var icon: ResourceSet) :
    TabItem(text)
