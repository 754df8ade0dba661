/*
 * Forwards size, element and raw-element reads to the wrapped source. The mutators inherited from
 * AbstractList throw UnsupportedOperationException, since none are overridden.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzgsr;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/* Read-only view over another string list; adding raw bytes is rejected. */
@Deprecated
public final class ReadOnlyListView extends AbstractList implements RandomAccess, StringListSource {

    public final StringListSource source;

    public ReadOnlyListView(StringListSource source) {
        this.source = source;
    }

    @Override
    public final List underlyingElements() {
        return this.source.underlyingElements();
    }

    @Override
    public final Object get(int i2) {
        // Requires the source to be a StringArrayStore; any other StringListSource makes this cast
        // throw ClassCastException.
        return ((StringArrayStore) this.source).get(i2);
    }

    @Override
    public final Object getRaw(int i2) {
        return this.source.getRaw(i2);
    }

    @Override
    public final void addBytes(zzgsr bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final StringListSource unmodifiableView() {
        // The view is already read-only, so it returns itself instead of wrapping again.
        return this;
    }

    @Override
    public final ListIterator listIterator(int i2) {
        // Iteration uses dedicated iterator classes bound to this view instead of AbstractList's
        // defaults.
        return new ReadOnlyListIterator(this, i2);
    }

    @Override
    public final int size() {
        return this.source.size();
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator(this);
    }
}
