/*
 * Provides the list view of a circular-buffer deque by casting itself to ElementDeque and working
 * directly on that deque's size, head and elements fields. Positions passed in are logical,
 * counted from head. physicalIndex turns a logical position into a slot in elements. remove keeps
 * the live elements contiguous around the ring by shifting neighbours over the freed slot. It then
 * clears the vacated slot and updates head or size to match.
 */
package app.deque;

import java.util.AbstractList;
import java.util.NoSuchElementException;

import lists.CardFace;

public abstract class DequeListBase<E> extends AbstractList<E> {
    @Override
    public final int size() {
        return ((ElementDeque) this).size;
    }
    @Override
    public final E remove(int i) {
        ElementDeque ArrayDeque = ((ElementDeque) this);
        int size = ArrayDeque.size;
        // Only 0 through size-1 are accepted, so an empty deque rejects every index here.
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + size);
        } else {
            E removed;
            if (i == CardFace.lastIndex((AbstractList)ArrayDeque)) {
                if (ArrayDeque.isEmpty()) {
                    throw new NoSuchElementException("ArrayDeque is empty.");
                }
                // Removing the last element needs no shifting: the tail slot is read, cleared and
                // size drops, while head stays put.
                int head = ArrayDeque.head;
                int lastIndex = ArrayDeque.physicalIndex(CardFace.lastIndex((AbstractList)ArrayDeque) + head);
                Object[] elements = ArrayDeque.elements;
                removed = (E) elements[lastIndex];
                elements[lastIndex] = null;
                --ArrayDeque.size;
            } else if (i == 0) {
                // Removing the first element is delegated to removeFirst, which is expected to
                // advance head itself.
                removed = ArrayDeque.removeFirst();
            } else {
                int removeIndex = ArrayDeque.physicalIndex(ArrayDeque.head + i);
                Object[] elements = ArrayDeque.elements;
                E elementToRemove = (E) elements[removeIndex];
                int internalIndex;
                // Shift whichever side of the removed slot is shorter
                if (i < ArrayDeque.size >> 1) {
                    // Front half: the elements from head up to the removed slot move one slot
                    // toward the back, which frees the head slot so that head can advance.
                    internalIndex = ArrayDeque.head;
                    if (removeIndex >= internalIndex) {
                        ArrayOpsKt.copyInto(elements, elements, internalIndex + 1, internalIndex, removeIndex);
                    } else {
                        ArrayOpsKt.copyInto(elements, elements, 1, 0, removeIndex);
                        Object[] wrapped = ArrayDeque.elements;
                        wrapped[0] = wrapped[wrapped.length - 1];
                        internalIndex = ArrayDeque.head;
                        ArrayOpsKt.copyInto(wrapped, wrapped, internalIndex + 1, internalIndex, wrapped.length - 1);
                    }

                    Object[] shifted = ArrayDeque.elements;
                    internalIndex = ArrayDeque.head;
                    // The old head slot now holds a duplicate, so it is nulled before head is
                    // advanced past it.
                    shifted[internalIndex] = null;
                    ArrayDeque.head = ArrayDeque.incrementIndex(internalIndex);
                } else {
                    // Back half: internalIndex becomes the physical slot of the last element, and
                    // elements after the removed slot move one slot toward the front.
                    internalIndex = ArrayDeque.physicalIndex(ArrayDeque.head + CardFace.lastIndex((AbstractList)ArrayDeque));
                    Object[] tail = ArrayDeque.elements;
                    if (removeIndex <= internalIndex) {
                        ArrayOpsKt.copyInto(tail, tail, removeIndex, removeIndex + 1, internalIndex + 1);
                    } else {
                        ArrayOpsKt.copyInto(tail, tail, removeIndex, removeIndex + 1, tail.length);
                        tail = ArrayDeque.elements;
                        tail[tail.length - 1] = tail[0];
                        ArrayOpsKt.copyInto(tail, tail, 0, 1, internalIndex + 1);
                    }

                    tail = ArrayDeque.elements;
                    // The old tail slot is a duplicate after shifting. It is cleared and head is
                    // left unchanged.
                    tail[internalIndex] = null;
                }

                // Both middle-removal branches shrink size here, after the shift.
                --ArrayDeque.size;
                removed = elementToRemove;
            }

            return removed;
        }
    }
}
