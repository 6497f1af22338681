// Stands in for the Kotlin standard library's AbstractCollection: its toString prints the elements through common.VariantCallback variant 3.
package h3;

import common.VariantCallback;

import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;

public abstract class d_2<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        return CollectionsKt.joinToString(this, ", ", "[", "]", -1, "...", new VariantCallback(3, this));
    }
}
