package app.collections

/**
 * Copies the elements of this collection into a new array.
 * An empty collection, or one whose iterator yields nothing, gives a shared empty array.
 * The array grows when the iterator yields more elements than [Collection.size] reported
 * and is trimmed when it yields fewer.
 */
fun <T> Collection<T>.toObjectArray(): Array<Any?> {
    // The reported size is only a starting capacity. The iterator decides the final length.
    val size: Int = this@toObjectArray.size
    val r: Array<Any?> = if (size == 0) {
        emptyObjectArray()
    } else {
        val it: Iterator<T> = this@toObjectArray.iterator()
        if (!it.hasNext()) {
            emptyObjectArray()
        } else {
            var i = 0
            var a = arrayOfNulls<Any?>(size)
            while (true) {
                a[i] = it.next()
                i += 1
                // The array is full. It grows only if more elements remain, so an exact count ends
                // without an extra copy.
                if (i >= a.size) {
                    if (!it.hasNext()) break
                    // The array grows by about 3/2. For example, 10 filled slots become 15.
                    val newSize: Int = newSplicedLength(i)
                    a = a.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // The iterator yielded fewer elements than size reported, so the array is
                    // trimmed to the i elements written.
                    a = a.copyOf(i)
                    break
                }
            }
            a
        }
    }
    return r
}

/**
 * Copies this collection elements into the specified [array] when they fit,
 * otherwise into a new array of the same component type.
 * When [array] itself is used and has room left, the slot after the last element is set to null.
 *
 * @param array the array to copy this collection elements into.
 * @return the specified [array], or a new array, filled with this collection elements.
 */
@JvmName("toArray")
@Suppress("UNCHECKED_CAST")
fun <T> Collection<T>.toTypedArrayInto(array: Array<Any?>): Array<Any?> {
    var copy: Array<Any?> = array
    val size: Int = this@toTypedArrayInto.size
    when {
        size == 0 -> {
            // The caller's array is returned as is, with slot 0 nulled to mark that nothing was
            // copied.
            if (copy.isNotEmpty()) copy[0] = null
            return copy
        }
        else -> {
            val it: Iterator<T> = this@toTypedArrayInto.iterator()
            if (!it.hasNext()) {
                if (copy.isNotEmpty()) copy[0] = null
                return copy
            } else {
                var i = 0
                // A new array keeps the component type of the given one, so the result has the
                // same runtime type.
                copy = if (size <= copy.size) copy else java.lang.reflect.Array.newInstance(copy.javaClass.componentType, size) as Array<Any?>
                while (true) {
                    copy[i] = it.next()
                    i += 1
                    if (i >= copy.size) {
                        if (!it.hasNext()) break
                        val newSize: Int = newSplicedLength(i)
                        copy = copy.copyOf(newSize)
                    } else if (!it.hasNext()) {
                        // The caller's array held everything with room to spare. The null after
                        // the last element marks where the copied elements end.
                        if (copy === array) { // used array for everything
                            copy[i] = null
                            return copy
                        }
                        copy = copy.copyOf(i)
                        break
                    }
                }
                return copy
            }
        }
    }
}

/**
 * Every empty result is this one instance. It has no slots, so sharing it is harmless.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

private fun emptyObjectArray(): Array<Any?> {
    return EMPTY_ARRAY
}

private fun newSplicedLength(originalLength: Int): Int {
    // 3/2 growth factor
    val candidate = (originalLength * 3 + 1) ushr 1
    // The unsigned shift keeps the result exact while 3n+1 fits in 32 unsigned bits. Beyond that
    // it wraps to a value no larger than n, and the length jumps to Int.MAX_VALUE - 2 instead.
    if (candidate <= originalLength) {
        // integer overflow of candidate, just try to expand to max
        return if (originalLength < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()
    }
    return candidate
}
