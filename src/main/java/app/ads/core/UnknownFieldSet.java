/*
 * Growable list of raw protobuf fields, stored as parallel arrays of tags and values. Each tag
 * packs a field number above a three-bit wire type, and the wire type decides the value's Java
 * type: Long for types 0 and 1, zzgsr for 2, a nested UnknownFieldSet for 3, and Integer for 5.
 * Fields can be added only while the set is mutable, and the shared DEFAULT_INSTANCE is empty and
 * immutable. getSerializedSize caches its result in memoizedSize, and writeTo emits the fields in
 * the order they were added.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.p2_2;
import com.google.android.gms.internal.ads.zzgsr;
import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzgul;

import java.util.Arrays;
import java.util.logging.Logger;

public final class UnknownFieldSet {
    /**
     * Shared empty set with zero-length arrays; because it is immutable, addField on it throws.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    /**
     * Number of used slots; indexes at or above count in tags and values are spare capacity.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    /**
     * When false, addField throws UnsupportedOperationException.
     */
    public boolean mutable;

    /**
     * Starts mutable, with room for eight fields.
     */
    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /**
     * Appends after growing the arrays if needed. Repeated tags are kept as separate entries in
     * the order they were added.
     */
    public final void addField(int i, Object obj) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] iArr2 = this.tags;
            int i5 = this.count;
            iArr2[i5] = i;
            this.values[i5] = obj;
            this.count = i5 + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Grows both arrays together to the larger of the requested size and one and a half times
     * count, with a minimum of 8. For example, count 8 and capacity 8 with a request of 9 gives
     * 8/2 + 8 = 12 slots. Nothing changes when the arrays already fit.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i3 = this.count;
            int i4 = (i3 / 2) + i3;
            if (i4 >= i) {
                i = i4;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.values = Arrays.copyOf(this.values, i);
        }
    }

    /**
     * Two sets are equal when their counts match and their tags and values agree index by index.
     * Spare capacity and the mutable flag are ignored, so the same fields in a different order
     * compare unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof UnknownFieldSet) {
                UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
                if (this.count == unknownFieldSet.count) {
                    int[] iArr = this.tags;
                    int[] iArr2 = unknownFieldSet.tags;
                    int i = this.count;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= i) {
                            Object[] objArr = this.values;
                            Object[] objArr2 = unknownFieldSet.values;
                            int i3 = this.count;
                            int i4 = 0;
                            while (true) {
                                if (i4 >= i3) {
                                    z = true;
                                    break;
                                } else if (!objArr[i4].equals(objArr2[i4])) {
                                    z = false;
                                    break;
                                } else {
                                    i4++;
                                }
                            }
                        } else if (iArr[i2] != iArr2[i2]) {
                            z = false;
                            break;
                        } else {
                            i2++;
                        }
                    }
                    if (z) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sums, for each field, p2_2.t(fieldNumber << 3) plus a value part. The value part is 8 for
     * wire type 1, 4 for type 5, p2_2.t(length) + length for type 2, and p2_2.u of the value for
     * type 0. For type 3 it is the nested set's size, with the tag term counted twice to match the
     * start and end tags that writeTo emits. Wire types 4, 6 and 7 throw IllegalStateException.
     */
    public final int getSerializedSize() {
        int i;
        int i2 = this.memoizedSize;
        if (i2 == -1) {
            int i3 = 0;
            int i4 = 0;
            while (true) {
                int i5 = this.count;
                if (i3 < i5) {
                    // Each tag holds the field number in its upper bits and the wire type in the lowest three.
                    int i6 = this.tags[i3];
                    int i7 = i6 >>> 3;
                    int i8 = i6 & 7;
                    if (i8 != 0) {
                        if (i8 == 1) {
                            ((Long) this.values[i3]).longValue();
                            i = p2_2.t(i7 << 3) + 8;
                        } else if (i8 != 2) {
                            if (i8 != 3) {
                                if (i8 != 5) {
                                    int code = zzgul.i;
                                    throw new IllegalStateException(new zzguk());
                                }
                                ((Integer) this.values[i3]).intValue();
                                i = p2_2.t(i7 << 3) + 4;
                            } else {
                                Logger logger = p2_2.k;
                                int serializedSize = ((UnknownFieldSet) this.values[i3]).getSerializedSize();
                                i = (p2_2.t(i7 << 3) * 2) + serializedSize;
                            }
                        } else {
                            zzgsr bytes = (zzgsr) this.values[i3];
                            Logger logger = p2_2.k;
                            int m = bytes.m();
                            int length = p2_2.t(m) + m;
                            i = p2_2.t(i7 << 3) + length;
                        }
                    } else {
                        int size = p2_2.u((Long) this.values[i3]);
                        i = p2_2.t(i7 << 3) + size;
                    }
                    i4 += i;
                    i3++;
                } else {
                    // Cached, so later calls return it without walking the fields again.
                    this.memoizedSize = i4;
                    return i4;
                }
            }
        } else {
            return i2;
        }
    }

    /**
     * Combines count, then each used tag, then each used value, with multiplier 31 from seeds 527
     * and 17; these are the same inputs equals compares. An empty set gives (527*31 + 17) * 31 +
     * 17 = 506991.
     */
    @Override
    public final int hashCode() {
        int i = this.count;
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i3 = 17;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = (i2 + i4) * 31;
        Object[] objArr = this.values;
        int i7 = this.count;
        for (int i8 = 0; i8 < i7; i8++) {
            i3 = (i3 * 31) + objArr[i8].hashCode();
        }
        return i6 + i3;
    }

    /**
     * Writes the used fields in the order they were added, each according to its wire type. A
     * group of type 3 is written as a start tag of type 3, then the nested set's fields, then an
     * end tag of type 4. Any other unsupported wire type throws RuntimeException.
     */
    public final void writeTo(CodedWriter writer) {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.values[i];
                int i3 = i2 & 7;
                int i4 = i2 >>> 3;
                if (i3 != 0) {
                    if (i3 == 1) {
                        writer.writeFixed64(i4, ((Long) obj).longValue());
                    } else if (i3 != 2) {
                        if (i3 != 3) {
                            if (i3 == 5) {
                                writer.writeFixed32(i4, ((Integer) obj).intValue());
                            } else {
                                int code = zzgul.i;
                                throw new RuntimeException(new zzguk());
                            }
                        } else {
                            writer.output.writeTag(i4, 3);
                            ((UnknownFieldSet) obj).writeTo(writer);
                            writer.output.writeTag(i4, 4);
                        }
                    } else {
                        writer.writeBytes(i4, (zzgsr) obj);
                    }
                } else {
                    writer.writeUInt64(i4, ((Long) obj).longValue());
                }
            }
        }
    }

    /**
     * Takes the arrays as given without copying them; count must not exceed their length.
     */
    public UnknownFieldSet(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.values = objArr;
        this.mutable = z;
    }
}
