/*
 * Immutable coroutine context stored as a left-leaning chain. Each node holds one element, with
 * the rest of the context on its left, down to a final left that is not combined. Lookup, key
 * removal and equality walk from the newest element leftward, while fold visits the oldest element
 * first. Serialization flattens the chain into an array.
 */
package app.media

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element,
) : CoroutineContext, Serializable {

    override fun <E : Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // Checks this node's element first and then walks left; the last non-combined left is
            // queried directly.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, removing it leaves just the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left means nothing was removed, so this node is reused; an empty left
            // means the element alone remains, without a wrapper.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because each node holds an element plus a non-empty left; for a chain of
        // three nodes the count is 2 + 1 + 1 = 4.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes plus finding each element in the other context means both hold the same
        // elements, in any order.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                // Assumes that the leftmost value is a single Element.
                next as Element
                return other[next.key] == next
            }
            cur = next
        }
    }

    /**
     * The hash is the sum of the left side's hash and the element's hash.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Lists the elements oldest first, for example "[A, B]".
     */
    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

    // Serialized as a flat array holding every element of the chain.
    private fun writeReplace(): Any {
        val n = size()
        val elements = arrayOfNulls<CoroutineContext>(n)
        var index = 0
        // fold fills the array from the oldest element, and the check confirms that the count
        // matches size().
        fold(Unit) { _, element -> elements[index++] = element }
        check(index == n)
        return SerializedContext(elements)
    }
}
