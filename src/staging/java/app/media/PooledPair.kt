/*
 * A mutable pair that can return itself to a shared pool of at most 10 instances. recycle first
 * recycles any Recyclable it holds, then clears both fields and pushes itself onto a linked list
 * headed by poolHead. Access to the pool is synchronized on POOL_LOCK.
 */
package app.media

import java.util.Objects

/**
 * 可回收的Pair类
 * 支持对象池机制
 */
class PooledPair private constructor(first: Any?, second: Any?) : Recyclable {
    
    @JvmField
    var first: Any? = first
    
    @JvmField
    var second: Any? = second
    
    /** 对象池链表 */
    internal var next: PooledPair? = null

    /**
     * 回收到对象池
     */
    override fun recycle() {
        // 回收内部可回收对象
        if (first is Recyclable) {
            (first as Recyclable).recycle()
        }
        // Nested recycling happens before the fields are cleared, so held pairs go back to the
        // pool too.
        if (second is Recyclable) {
            (second as Recyclable).recycle()
        }

        first = null
        second = null
        synchronized(POOL_LOCK) {
            // Once the pool holds 10 entries, a recycled pair is not linked in and is left for the
            // garbage collector.
            if (MAX_POOL_SIZE > poolSize) {
                next = poolHead
                poolHead = this
                poolSize++
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as PooledPair
        // Equality is by content, so two recycled pairs, whose fields are both null, compare
        // equal.
        return (first == that.first) && (second == that.second)
    }

    override fun hashCode(): Int {
        return Objects.hash(first, second)
    }

    companion object {
        /** 对象池最大容量 */
        private const val MAX_POOL_SIZE = 10
        /** 对象池锁 */
        private val POOL_LOCK = Any()
        /** 对象池链表头 */
        private var poolHead: PooledPair? = null
        /** 当前对象池大小 */
        private var poolSize = 0
    }
}
