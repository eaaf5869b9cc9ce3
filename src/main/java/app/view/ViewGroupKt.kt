/*
 * Adds bounds-checked child access and a lazily walked child sequence to ViewGroup.
 */
package app.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.getViewAt(index: Int): View {
    // Turns getChildAt's null for an out-of-range index into an exception that reports both the
    // index and the size.
    return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

fun ViewGroup.getChildren(): Sequence<View> {
    return object : Sequence<View> {
        /**
         * Each call builds a fresh ViewGroupIterator, so the sequence can be walked more than
         * once.
         */
        override fun iterator(): Iterator<View> {
            return ViewGroupIterator(this@getChildren)
        }
    }
}
