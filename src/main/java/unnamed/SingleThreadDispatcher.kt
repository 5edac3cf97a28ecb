package unnamed

import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A coroutine dispatcher over an executor (kotlinx.coroutines' asCoroutineDispatcher).
 */
class SingleThreadDispatcher(service: ExecutorService) : ExecutorCoroutineDispatcher() {
    private val delegate = service.asCoroutineDispatcher()

    override val executor get() = delegate.executor

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun close() = delegate.close()
}
