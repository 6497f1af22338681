/*
 * Checks that coroutines.CombinedContext behaves as a coroutine context should. Plus replaces an
 * element with the same key and moves the newcomer to the end. minusKey gives back the remaining
 * element itself, or the whole context when the key is absent. Equality and hashCode ignore the
 * order of elements, but an extra element makes two contexts unequal.
 */
package coroutines

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {

    private val name = CoroutineName("a")
    private val job = Job()
    private val context = CombinedContext(name, job)

    @Test
    fun plusReplacesAnExistingKeyAtTheEnd() {
        val renamed = CoroutineName("b")
        // The old name is dropped and the new one is appended after the job, as toString shows.
        val sum = context + renamed
        assertEquals(CombinedContext(job, renamed), sum)
        assertEquals("[$job, $renamed]", sum.toString())
        assertSame(context, context + EmptyCoroutineContext)
    }

    @Test
    fun minusKeyDropsTheElementOrKeepsIdentity() {
        // Taking one of two elements away returns the other element itself, not a wrapper around
        // it.
        assertSame(name, context.minusKey(Job))
        assertSame(job, context.minusKey(CoroutineName))
        // Taking away a key the context lacks returns the same instance.
        assertSame(context, context.minusKey(CoroutineExceptionHandler))
        val three = CombinedContext(context, Dispatchers.IO)
        // The nested left side is searched too: removing the job from ((name, job), IO) leaves
        // (name, IO).
        assertEquals(CombinedContext(name, Dispatchers.IO), three.minusKey(Job))
    }

    @Test
    fun equalityIgnoresOrder() {
        val reversed = CombinedContext(job, name)
        assertEquals(reversed, context)
        assertEquals(reversed.hashCode(), context.hashCode())
        assertNotEquals(CombinedContext(name, Dispatchers.IO), context)
        // A superset with one extra element is not equal to the original.
        assertNotEquals(CombinedContext(context, Dispatchers.IO), context)
    }
}
