package unnamed

/**
 * Dispatcher base that counts its users and runs queued tasks one at a time.
 */
abstract class RefCountedTaskLoop: CoroutineDispatcher() {
    /*
     * refCount holds two counters: uses with usedBit set are counted in the upper 32 bits,
     * all other uses in the lower bits.
     */
    var refCount = 0L
    var shutdownRequested = false
    var taskQueue: ArrayQueue<DispatchTask<*>>? = null

    /**
     * Shared uses add 2^32 and plain uses add 1. For example, two shared and three plain uses give
     * 2*2^32+3.
     */
    fun refDelta(usedBit: Boolean) = if (usedBit) SHARED_DELTA.toLong() else 1L
    fun incrementRefCount(usedBit: Boolean) {
        refCount += refDelta(usedBit)
        if(!usedBit) {
            // A plain use arms shutdown, which then runs once the count drops to zero or below.
            shutdownRequested = true
        }
    }
    fun decrementRefCount(usedBit: Boolean) {
        refCount -= refDelta(usedBit)
        if(refCount > 0L) {
            // We have more references/tasks to process, cannot shutdown
            return
        }
        if (shutdownRequested) {
            shutdown()
        }
    }

    /**
     * True while at least one shared use is counted.
     */
    fun isUsed() = refCount >= refDelta(true)
    fun enqueueTask(task: DispatchTask<*>) {
        val q = taskQueue ?: ArrayQueue<DispatchTask<*>>().also { taskQueue = it }
        // Append at the tail of the ring buffer and double it once it is full
        val elements = q.elements
        elements[q.tail] = task
        // The mask wraps the index, so elements.size must stay a power of two.
        q.tail = (q.tail + 1) and (elements.size - 1)
        if (q.tail == q.head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Unrolls the ring. With size 8 and head 3, slots 3..7 move to 0..4 and slots 0..2
            // move to 5..7, leaving head 0 and tail 8.
            elements.copyInto(newElements, startIndex = q.head)
            q.elements.copyInto(newElements, destinationOffset = q.elements.size - q.head, endIndex = q.head)
            q.elements = newElements
            q.head = 0
            q.tail = size
        }
    }
    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        // head == tail means the queue is empty.
        val task: DispatchTask<*>? = if (queue.head == queue.tail) {
            null
        } else {
            val elements = queue.elements
            val element = elements[queue.head]
            // The slot is cleared so the queue drops its reference to the finished task.
            elements[queue.head] = null
            queue.head = (queue.head + 1) and (elements.size - 1)
            element as DispatchTask<*>
        }
        task ?: return false
        task.run()
        return true
    }

    open fun shutdown() {}
}

private const val SHARED_DELTA = 1L shl 32
