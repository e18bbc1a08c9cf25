package app.media

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun ClearCacheCoroutine(mineFragment: MineFragment) {
    val file: File = ApplicationHolder.get().cacheDir
    if (file.exists()) {
        val symbolicLink = Files.isSymbolicLink(file.toPath())
        // A symbolic link is removed itself without emptying its target.
        if (!symbolicLink) {
            file.cleanDirectory()
        }
        // Throws if anything remains inside.
        Files.delete(file.toPath());
    }
    ViewSnapshot.lifecycleScope(mineFragment).launch(Dispatchers.IO) {
        CacheClearCoroutine(mineFragment)
    }
    withContext(Dispatchers.Main) {
        ClearCacheStep(mineFragment)
    }
}
