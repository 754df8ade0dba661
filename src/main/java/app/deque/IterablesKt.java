/*
 * Converts any Iterable into a List. A Collection's size chooses a shared empty list, a singleton
 * or a full ArrayList copy. Other iterables are drained into an ArrayList through toCollection,
 * and the result is passed through CardFace.optimizeReadOnlyList.
 */
package app.deque;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

import lists.CardFace;

public class IterablesKt extends IterablesBase{
    /**
     * Returns a list with all elements; empty and single-element collections get compact lists.
     */
    public static final <T> List<T> toList(Iterable<? extends T> iterable) {
        boolean isCollection = iterable instanceof Collection;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    // Collections of two or more elements are copied in their iteration order, so
                    // later changes to the source do not show in the result.
                    return new ArrayList<>(collection);
                }
                // A List gives up its only element through get(0) without an iterator; any other
                // collection uses its iterator's first element.
                List<T> tList = Collections.singletonList(iterable instanceof List ? ((List<? extends T>) iterable).get(0) : iterable.iterator().next());
                return tList;
            }
            // Every empty collection maps to the same shared Kotlin EmptyList instance.
            return (List) EmptyList.INSTANCE;
        }
        ArrayList arrayList;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            arrayList = new ArrayList(collection);
        } else {
            arrayList = new ArrayList();
            // The size of a plain Iterable is unknown, so its elements are gathered one at a time.
            toCollection(iterable, arrayList);
        }
        return CardFace.optimizeReadOnlyList(arrayList);
    }
    /**
     * Adds each element in iteration order and returns the same collection it was given. How
     * duplicates are handled depends on the target collection, for example a Set drops them.
     */
    public static final <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> iterable, C c) {
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            T t = (T) iterator.next();
            c.add(t);
        }
        return c;
    }
}
