/*
 * Walks a ViewGroup's children by index, reading childCount fresh on each hasNext, and lets
 * remove() delete the child last returned.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val group: ViewGroup) : MutableIterator<View> {

    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Decrementing first removes the child just returned, so the next call reads the index now
        // held by the following child.
        group.removeViewAt(--index)
    }
}
