package app.media

import java.io.IOException
import java.io.UncheckedIOException
import kotlinx.coroutines.withContext

suspend fun clearCache(host: MineFragment) {
    val cacheDir = ApplicationHolder.getApplication().cacheDir
    NullChecks.checkNotNull(cacheDir)
    val sizeReader = MultiCallbackHandler(cacheDir, 22)
    // The size is read before switching to Dispatchers2.main. An IOException is rethrown as
    // UncheckedIOException.
    val readFileSize = try {
        sizeReader.readFileSize()
    } catch (e: IOException) {
        throw UncheckedIOException(e)
    }
    withContext(Dispatchers2.main) {
        clearCacheOn(host, readFileSize)
    }
}
