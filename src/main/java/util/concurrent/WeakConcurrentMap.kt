/*
 * A concurrent hash map stores its entries in an open-addressing Table of two parallel
 * AtomicReferenceArrays, one holding WeakKey holders and one holding values. Lookups and writes
 * probe downward from a hashed index and wrap at zero. Writes go lock-free through Table.put. When
 * a table reaches its load threshold, or meets a slot that resize has marked, put returns
 * Sentinel.REHASH and the caller falls back to the synchronized putInternal, which resizes and
 * swaps core. Removal is a put of null, so key slots are never freed and probe chains stay intact.
 */
package util.concurrent

import java.lang.ref.ReferenceQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * weakKeys only controls whether a ReferenceQueue is created; every new WeakKey is given that
 * queue, or null.
 */
public class WeakConcurrentMap<K : Any, V : Any> @JvmOverloads constructor(weakKeys: Boolean = false) : AbstractMutableMap<K,V>() {

    public companion object {

        private val SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(WeakConcurrentMap::class.java, "_size")!!

        private val LOAD_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Table::class.java, "load")!!

    }

    /**
     * Typed Any, and every reader casts it to Table. It is volatile so lock-free readers see a
     * table swapped in by putInternal.
     */
    @Volatile
    public var core: Any = Table(cap = 16)

    public val queue: ReferenceQueue<K>? = if (weakKeys) ReferenceQueue<K>() else null

    /**
     * Synchronized, so only one thread resizes at a time. It retries on ever larger tables until a
     * put is accepted, and publishes each new table to core.
     */
    @Synchronized
    public fun putInternal(key: K, value: V?): V? {
        var core: Table = this.core as Table
        while (true) {
            val ret = core.put(
                key = key,
                value = value,
                weakKey = null as WeakKey<K>?
            )

            if (ret !== Sentinel.REHASH) {
                @Suppress("UNCHECKED_CAST")
                return ret as V?
            }

            core = core.resize()
            this.core = core
        }
    }

    override fun get(key: K): V? {
        val core = this.core as Table
        @Suppress("UNCHECKED_CAST")
        return core.get(key) as V?
    }

    /**
     * A null previous value means a new key, or a key whose value had been removed, so only then
     * does the size go up.
     */
    override fun put(key: K, value: V): V? {
        val core = this.core as Table

        var ret = core.put(
            key = key,
            value = value,
            weakKey = null as WeakKey<K>?
        )

        if (ret === Sentinel.REHASH) {
            ret = putInternal(key = key, value = value)
        }

        if (ret == null) {
            SIZE_UPDATER.incrementAndGet(this)
        }
        return ret as V?
    }

    /**
     * Writes null into the value slot and leaves the key slot claimed. An absent key reaches an
     * empty slot and returns null without reserving load, so the size is unchanged.
     */
    override fun remove(key: K): V? {
        val core: Table = this.core as Table

        var ret = core.put(
            key = key,
            value = null,
            weakKey = null as WeakKey<K>?
        )
        if (ret === Sentinel.REHASH) {
            ret = putInternal(key = key, value = null ?: null)
        }
        if (ret != null) {
            SIZE_UPDATER.decrementAndGet(this)
        }
        return ret as V?
    }

    override fun clear() {
        // Removes key by key through the live key view, so each remove adjusts the size counter on
        // its own.
        keys.forEach { remove(key = it) }
    }

    inner class EntrySetView<E>(private val transform: (K, V) -> E) : AbstractMutableSet<E>() {
        override val size: Int
            get() = this@WeakConcurrentMap.size

        override fun iterator(): MutableIterator<E> {
            // Each iterator walks the table that is current when iterator() is called.
            val core = this@WeakConcurrentMap.core as Table
            return core.TableIterator(this.transform)
        }

        override fun add(element: E): Boolean {
            // The views are read-only for additions, and SimpleEntry rejects setValue the same
            // way.
            Sentinel.unsupported()
        }
    }

    override val size: Int
        get() = _size

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = EntrySetView { key, value -> SimpleEntry(key = key, value = value) }

    override val keys: MutableSet<K>
        get() = EntrySetView { key, _ -> key }

    public class SimpleEntry<K, V>
        (
        override val key: K,
        override val value: V
    ) : MutableMap.MutableEntry<K, V> {

        override fun setValue(newValue: V): V {
            Sentinel.unsupported()
        }
    }

    /** The size of this map, updated atomically through `SIZE_UPDATER`. */
    @Volatile
    private var _size: Int = 0

    /**
     * The capacity must be a power of two for the shift indexing. With capacity 16, the shift is
     * 28, hash ushr 28 falls in 0..15, and the threshold is 10.
     */
    public inner class Table(cap: Int) {
        private val capacity: Int = cap

        /**
         * The shift value for determining the table index. The maximum size of the backing table equals
         * `2^(32 - shift)` which is `Integer.MAX_VALUE + 1` for a minimum shift of `1`.
         */
        private val shift: Int = Integer.numberOfLeadingZeros(cap) + 1

        /** The rounded-down maximum number of entries before triggering a resize. */
        private val threshold: Int = capacity * 2 / 3

        @Volatile
        @JvmField
        public var load: Int = 0

        public fun get(key: K): Any? {
            var k = key
            // The hash code is multiplied by a constant, and the top bits become the start index.
            // The same formula in put must stay identical, or lookups miss.
            val hash: Int = k.hashCode() * -1640531527
            var index: Int = hash ushr shift
            while (true) {
                val existing = keys[index]
                if (existing == null) {
                    return null as V?
                }
                val existingKey = existing.get()
                if (k == existingKey) {
                    val value = values[index]
                    // A value wrapped in EulerAngles was marked by resize; it is read through the
                    // mark.
                    return if (value is EulerAngles) value.value else value
                } else if (existingKey == null) {
                    // Clears the value of a slot whose key is gone, then keeps probing, because
                    // the key slot is never freed.
                    expungeStaleEntry(index)
                }

                if (index == 0) {
                    index = capacity - 1
                } else {
                    --index
                }
            }

        }

        public fun put(key: K, value: V?, weakKey: WeakKey<K>?): Any? {
            var wk: WeakKey<K>? = weakKey
            val hash: Int = key.hashCode() * -1640531527
            var index: Int = hash ushr shift
            // Ensures load is reserved once per put, even when the slot CAS below is lost and the
            // loop retries.
            var inserting = false
            while (true) {
                val existing = keys[index]
                if (existing == null) {
                    if (value == null) {
                        return null as V?
                    } else if (!inserting) {
                        var load: Int
                        do {
                            load = this.load
                            // Checked before any slot is claimed: with capacity 16, the eleventh
                            // new key gets REHASH.
                            if (load >= threshold) {
                                return Sentinel.REHASH
                            }
                        } while (!LOAD_UPDATER.compareAndSet(this, load, load + 1))
                        inserting = true
                    }
                    if (wk == null) {
                        wk = WeakKey(key, queue)
                    }

                    // A lost CAS re-reads the same index. If it now holds this key, the reserved
                    // load is released below; if it holds another key, probing moves on.
                    if (!keys.compareAndSet(index, null, wk)) {
                        continue
                    }
                } else {
                    val existingKey = existing.get()
                    if (key != existingKey) {
                        if (existingKey == null) {
                            expungeStaleEntry(index)
                        }

                        if (index == 0) {
                            index = capacity - 1
                        } else {
                            --index
                        }
                        continue
                    }
                    if (inserting) {
                        LOAD_UPDATER.decrementAndGet(this)
                    }
                }

                // Returns the previous value, with null meaning there was none. A marked slot
                // sends the write to the new table through REHASH.
                do {
                    val prevValue: Any? = values[index]
                    if (prevValue is EulerAngles) {
                        return Sentinel.REHASH
                    }

                    if (values.compareAndSet(index, prevValue, value)) {

                        return prevValue
                    }
                } while (true)
            }

        }

        /**
         * The CAS lets only one caller clear a given value, so the size drops once per stale
         * entry. Marked or already empty slots are left alone.
         */
        public fun expungeStaleEntry(index: Int) {
            while (true) {
                val prevValue: Any? = values[index]
                if (prevValue == null) {
                    return
                } else if (prevValue is EulerAngles) {
                    return
                } else if (values.compareAndSet(index, prevValue, null )) {
                    SIZE_UPDATER.decrementAndGet(this@WeakConcurrentMap)
                    return
                }
            }

        }

        /**
         * The new capacity is highestOneBit(max(size, 4)) * 4: size 10 gives 32, and size 0 gives
         * 16. If the copy itself hits REHASH, the rebuild starts over with a fresh table. Values
         * already marked are unwrapped on the second pass.
         */
        public fun resize(): Table {
            rebuild@ while (true) {
                val table = Table(
                    cap = (Integer.highestOneBit(this@WeakConcurrentMap.size.coerceAtLeast(4)) * 4)
                )

                for (index in 0 until capacity) {
                    val existing: WeakKey<K>? = keys[index]
                    val key: K? = existing?.get()
                    if (existing != null && key == null) {
                        expungeStaleEntry(index = index)
                    }

                    var value: Any?
                    while (true) {
                        value = values[index]
                        if (value is EulerAngles) {
                            value = value.value
                            break
                        }

                        // Mark the old slot so that concurrent writers rehash into the new table
                        val marked: Any = if (value == null) Sentinel.MARKED_NULL else if (value == true) Sentinel.MARKED_TRUE else EulerAngles(value)

                        if (values.compareAndSet(index, value, marked)) {
                            break
                        }
                    }

                    // Only live keys with values are copied, and each reuses its existing WeakKey
                    // instead of creating a new one.
                    if (key != null && value != null) {
                        @Suppress("UNCHECKED_CAST")
                        if (table.put(
                                key = key,
                                value = value as V,
                                weakKey = existing
                            ) === Sentinel.REHASH
                        ) {
                            continue@rebuild
                        }
                    }
                }

                return table
            }
        }

        /**
         * A slot here goes from null to a WeakKey only by CAS and is never reset, so an empty slot
         * always ends a probe.
         */
        public val keys: AtomicReferenceArray<WeakKey<K>> = AtomicReferenceArray<WeakKey<K>>(capacity)

        
        public val values: AtomicReferenceArray<Any> = AtomicReferenceArray<Any>(capacity)

        /**
         * Prefetches the next live entry, and index reaching capacity means it is exhausted.
         * Cleared keys and null values are skipped, and marked values are read through.
         */
        public inner class TableIterator<E>(private val transform: (K, V) -> E) : MutableIterator<E> {
            /** The key that the next call to `next` yields. */
            private lateinit var key: K

            /** The value that the next call to `next` yields. */
            private lateinit var value: V

            /** The index of the entry that the next call to `next` yields. */
            private var index: Int
            override fun next(): E {
                if (index >= this@Table.capacity) {
                    throw NoSuchElementException()
                } else {
                    val result = this.transform.invoke(this.key, this.value)
                    this.advance()
                    return result
                }
            }

            private fun advance() {
                while (true) {
                    ++this.index
                    if (this.index >= this@Table.capacity) {
                        return
                    }

                    val existing = this@Table.keys[this.index]
                    if (existing != null) {
                        val key: Any? = existing.get()
                        if (key != null) {
                            this.key = key as K
                            val anotherValue: Any? = this@Table.values[this.index]
                            val value: Any?
                            if (anotherValue is EulerAngles) 
                                value = anotherValue.value
                             else 
                                value = anotherValue

                            if (value != null) {

                                this.value = value as V
                                break
                            }
                        }
                    }
                }

            }

            override fun hasNext(): Boolean = this.index < this@Table.capacity

            override fun remove() {
                Sentinel.unsupported()
            }

            // Starts at -1, so the first advance lands on the first live slot, or on capacity for
            // an empty table.
            init {
                this.index = -1
                this.advance()
            }
        }

    }

}
