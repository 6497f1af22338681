/*
 * Lazily yields a view, then every descendant view in depth-first, child-order traversal.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.walk(): Sequence<View> = sequence {
    yield(this@walk)
    if (this@walk is ViewGroup) {
        yieldAll(children.flatMap { it.walk() })
    }
}
