// Stands in for the Kotlin standard library's AbstractCollection: its toString prints the elements through A3.u_2 variant 3.
package h3;

import A3.u_2;

import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;

public abstract class d_2<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        return CollectionsKt.joinToString(this, ", ", "[", "]", -1, "...", new u_2(3, this));
    }
}
