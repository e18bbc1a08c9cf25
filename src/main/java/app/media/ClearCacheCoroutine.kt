/*
 * Clears the app cache directory's contents in the caller's context, then starts
 * CacheClearCoroutine on the IO dispatcher in the fragment's lifecycle scope and switches to Main
 * to show the success toast.
 */
package app.media

import java.io.File
import java.nio.file.Files
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Empties the cache folder, shows the new size and tells the user.
 */
class ClearCacheCoroutine(private val mineFragment: MineFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ClearCacheCoroutine(mineFragment)
}

private suspend fun ClearCacheCoroutine(mineFragment: MineFragment) {
    val file: File = ApplicationHolder.get().cacheDir
    if (file.exists()) {
        // For a symbolic link the children are not walked, so nothing behind the link is removed.
        val symbolicLink = Files.isSymbolicLink(file.toPath())
        if (!symbolicLink) {
            file.listFiles()?.forEach { it.deleteRecursively() }
        }
        // Left in place if anything remains inside.
        file.delete()
    }
    // This is launched and not awaited, so the toast can appear before it finishes.
    ViewSnapshot.lifecycleScope(mineFragment).launch(Dispatchers.IO) {
        CacheClearCoroutine(mineFragment, null).invoke(this)
    }
    withContext(Dispatchers.Main) {
        ClearCacheStep(mineFragment)
    }
}

private fun ClearCacheStep(mineFragment: MineFragment) {
    BindingAdapters.showToast(mineFragment, mineFragment.getString(vip.qnjx.v.R.string.mine_clean_cache_success))
}
