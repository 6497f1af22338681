/*
 * Implements a coroutine context as a left-leaning linked list in which each node pairs a left
 * context with one element. Lookups walk from the newest element leftward, and plus folds the
 * added elements in, first removing any element with the same key so that each key appears once.
 * Equality compares sizes, then membership, ignoring order.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // Checks the rightmost element first, then walks left in a loop rather than recursing.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returns this unchanged when the key was absent, avoiding a new allocation.
            newLeft === left -> this
            // Collapses to the bare element when everything to the left was removed, so no node
            // wraps an empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the innermost node's left is a single element, not empty; for
        // example, A+B+C walks once more and yields 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() &&
                other.containsAll(this)

    private tailrec fun containsAll(context: CombinedContext): Boolean {
        if (!contains(context.element)) return false
        val nextLeft = context.left
        if (nextLeft is CombinedContext) {
            return containsAll(nextLeft)
        }
        return contains(nextLeft as CoroutineContext.Element)
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyCoroutineContext) this
        else context.fold<CoroutineContext>(this) { acc, e ->
            val removed = acc.minusKey(e.key)
            if (removed == EmptyCoroutineContext) e else CombinedContext(removed, e)
        }
    }

    override fun toString() = "[" + fold("") { acc, e -> if (acc.isEmpty()) "$e" else "$acc, $e" } + "]"
}
