package app.media

import java.io.IOException
import java.io.UncheckedIOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the size of the cache folder off the main thread and shows it on the Mine tab.
 */
class CacheClearCoroutine(private val host: MineFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearCache(host)
}

suspend fun clearCache(host: MineFragment) {
    val cacheDir = ApplicationHolder.getApplication().cacheDir
    checkNotNull(cacheDir)
    val sizeReader = MultiCallbackHandler(cacheDir, 22)
    // The size is read before switching to Dispatchers2.main. An IOException is rethrown as
    // UncheckedIOException.
    val readFileSize = try {
        sizeReader.readFileSize()
    } catch (e: IOException) {
        throw UncheckedIOException(e)
    }
    withContext(Dispatchers.Main) {
        clearCacheOn(host, readFileSize)
    }
}

/** Shows the cache size in the cache row, once the view is there. */
fun clearCacheOn(host: MineFragment, size: Long) {
    val binding = host.binding ?: return
    binding.cacheSize.text = BindingAdapters.formatSize(size)
}
