/*
 * Each get call queries every provider again and builds a new unmodifiable set, so the result
 * reflects the providers' current values.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/* Provides the union of individually provided elements and provided collections. */
public final class SetUnion implements SetProvider {
    public static final int defaultSize = 0;
    public final List individualProviders;
    public final List collectionProviders;

    static {
        InstanceFactory.create(Collections.emptySet());
    }

    public SetUnion(List individualProviders, List collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    public static SetFactoryBuilder createSetFactory(int i2, int i3) {
        return new SetFactoryBuilder(i2, i3);
    }

    @Override
    public final Set get() {
        // The count starts with one slot per single-element provider and adds each collection's
        // size, so the capacity hint covers every element. Example: two single providers and
        // collections of three and four elements give a hint for nine.
        int size = this.individualProviders.size();
        ArrayList arrayList = new ArrayList(this.collectionProviders.size());
        int size2 = this.collectionProviders.size();
        for (int i2 = 0; i2 < size2; i2++) {
            // Each collection provider is queried once and its result is kept, so the loop below
            // adds exactly the collections that were counted.
            Collection collection = (Collection) ((Provider) this.collectionProviders.get(i2)).get();
            size += collection.size();
            arrayList.add(collection);
        }
        HashSet set = new HashSet(CollectionSizes.hashCapacity(size));
        int size3 = this.individualProviders.size();
        for (int i3 = 0; i3 < size3; i3++) {
            Object element = ((Provider) this.individualProviders.get(i3)).get();
            // A null element throws NullPointerException. Duplicates from singles or collections
            // collapse to one entry, so the set can be smaller than the hint.
            Objects.requireNonNull(element);
            set.add(element);
        }
        int size4 = arrayList.size();
        for (int i4 = 0; i4 < size4; i4++) {
            for (Object obj : (Collection) arrayList.get(i4)) {
                Objects.requireNonNull(obj);
                set.add(obj);
            }
        }
        // Callers get a read-only wrapper and cannot change the returned set.
        return Collections.unmodifiableSet(set);
    }
}
