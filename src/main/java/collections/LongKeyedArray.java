/*
 * Maps long keys to values using two parallel arrays kept sorted by key, so lookups are binary
 * searches over the first size slots. A removal only marks its slot with a shared sentinel and
 * sets the garbage flag; gc later slides the live entries down and shrinks size. Methods that
 * expose positions or the count (size, keyAt, valueAt, indexOfKey) run gc first, so their indices
 * refer to compacted slots, while get, delete and removeAt work on the slots as they stand.
 * Appending a key larger than the last one skips the search.
 */
package collections;

import java.util.Arrays;

public class LongKeyedArray<E> implements Cloneable{
    // Marker for removed slots; they are compacted lazily by gc().
    private static final Object DELETED = new Object();
    /**
     * True while any slot may hold DELETED; only gc and clear reset it.
     */
    private boolean garbage = false;

    private long[] keys;
    private Object[] values;
    /**
     * Number of used slots, counting DELETED ones until gc runs; slots beyond it are unused
     * capacity.
     */
    private int size;

    public LongKeyedArray() {
        this(10);
    }

    /**
     * Both branches allocate arrays of the requested length; a negative capacity makes the
     * allocation throw NegativeArraySizeException.
     */
    public LongKeyedArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = new long[0];
            values = new Object[0];
        } else {
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Walks the slots with a read index i and a write index o, copies each live entry down to o
     * and nulls the old value slot so the object is no longer reachable. Example: values [a,
     * DELETED, b] with size 3 become [a, b] with size 2.
     */
    private void gc() {
        int n = this.size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n;++i) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        this.garbage = false;
        this.size = o;
    }

    public void put(long key, E value){
        int i = this.size;
        // A key that is not above the current last key goes through insert, which overwrites an
        // equal key or shifts entries to keep the order.
        if(i != 0 && key <= this.keys[i - 1]) {
            this.insert(key, value);
        } else {
            // Compacting before growing can free room, so the arrays may not need to be
            // reallocated.
            if (this.garbage && i >= this.keys.length) {
                this.gc();
            }

            i = this.size;
            // The arrays grow to exactly one slot beyond the current size, so when they are full,
            // each append copies both arrays.
            if (i >= this.keys.length){
                int n = i + 1;
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

                this.keys = nkeys;
                this.values = nvalues;
            }

            this.keys[i] = key;
            this.values[i] = value;

            ++i;
            this.size = i;
        }
    }

    public void clear() {
        int size = this.size;
        Object[] values = this.values;
        int i = 0;

        // Keys are left as they are; with size at 0, no method can reach them.
        for (int i2 = i; i2 < size;++i2) {
            values[i2] = null;
        }

        this.size = 0;
        this.garbage = false;
    }

    @Override
    public LongKeyedArray<E> clone(){
        try {
            LongKeyedArray<E> clone = (LongKeyedArray) super.clone();
            // The arrays are copied, so inserts and deletes on the clone do not change this map;
            // the stored values themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(long key) {
        return this.get(key, null);
    }

    public E get(long key, E valueIfKeyNotFound) {
        // The search includes DELETED slots, whose keys stay in order, so a removed key can be
        // found and is then reported as missing.
        int i = Arrays.binarySearch(this.keys, 0, this.size, key);
        return (i >= 0 && this.values[i] != DELETED ? (E)this.values[i] : valueIfKeyNotFound);
    }

    /**
     * Returns a negative value, the bitwise complement of the insertion point, when the key is
     * absent, following Arrays.binarySearch.
     */
    public int indexOfKey(long key) {
        if (this.garbage) {
            this.gc();
        }

        return Arrays.binarySearch(this.keys, 0, this.size, key);
    }

    public long keyAt(int index) {
        if (this.garbage) {
            this.gc();
        }

        return this.keys[index];
    }

    public void insert(long key, E element) {
        int i = Arrays.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0) {
            this.values[i] = element;
        } else {
            // ~i turns the negative search result into the insertion point; if that slot holds a
            // deleted entry, the new key fits there in order without any shifting.
            i = ~i;
            if (i < this.size && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = element;
            } else {
                // gc moves entries, so the insertion point has to be searched for again.
                if (this.garbage && this.size >= this.keys.length) {
                    this.gc();
                    i = ~Arrays.binarySearch(this.keys, 0, this.size, key);
                }

                if (this.size >= this.keys.length) {
                    int n = this.size + 1;
                    long[] nkeys = new long[n];
                    Object[] nvalues = new Object[n];
                    System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

                    this.keys = nkeys;
                    this.values = nvalues;
                }

                // Shifts the tail one slot to the right to open position i.
                if (this.size - i != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                    System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
                }

                this.keys[i] = key;
                this.values[i] = element;
                ++this.size;
            }
        }
    }

    /**
     * Only marks the slot; keys and size stay until gc runs. Deleting an absent or already deleted
     * key does nothing.
     */
    public void delete(long key) {
        int i = Arrays.binarySearch(this.keys, 0, this.size, key);
        if (i >= 0 && this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.garbage = true;
        }
    }

    /**
     * Uses the raw slot index without compacting first, so it matches the indices of keyAt and
     * valueAt only while no removal is pending.
     */
    public void removeAt(int index) {
        if (this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }

    public int size() {
        if (this.garbage) {
            this.gc();
        }

        return this.size;
    }

    public E valueAt(int index) {
        if (this.garbage) {
            this.gc();
        }

        return (E)this.values[index];
    }

    @Override
    public String toString() {
        // size() runs gc, so the loop below sees only live entries, and keyAt and valueAt do not
        // compact again.
        if (this.size() <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');

            for (int i = 0; i < this.size;++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                long key = this.keyAt(i);
                buffer.append(key);
                buffer.append('=');
                Object value = this.valueAt(i);
                // A map stored as its own value prints as a marker, so toString does not recurse
                // into itself.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }
}
