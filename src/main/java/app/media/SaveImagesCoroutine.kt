package app.media

import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date

/**
 * Coroutine handler for saving selected images to the device.
 */
class SaveImagesCoroutine(
    private val images: List<SelectableItem>,
    private val settings: SaveSettings,
    private val fragment: ListFragment,
    private val callback: SimpleDialog
) {

    /**
     * Run the image saving coroutine.
     *
     * 1. Iterate through selected images, skipping them once the flag is set
     * 2. For each image: show progress, download it, generate a filename, save it to DCIM
     * 3. On error: show failure and stop
     * 4. Afterwards: show completion unless the flag is set
     */
    suspend fun run() {
        for ((index, selectedImage) in images.withIndex()) {
            // Once the flag is set, every later image is skipped and no completion is shown.
            if (settings.enabled) {
                continue
            }

            // Step 1: Show progress
            showProgress(callback, fragment, index, images)

            // Step 2: Generate filename
            val keyword = ViewSnapshot.textOf(fragment.keyword)
            // Only the first image has no suffix; later ones get the index, e.g. index 2 gives
            // "(2)".
            val sequence = if (index != 0) {
                "($index)"
            } else {
                ""
            }

            val filename = if (keyword.length > 0) {
                // The keyword is capped at 60 characters, so a 75-character keyword keeps its
                // first 60.
                val ll = minOf(keyword.length, 60)
                val stringBuilder = StringBuilder()
                stringBuilder.append(keyword, 0, ll)
                stringBuilder.toString()
            } else {
                // With an empty keyword, the name is a fixed prefix plus the current date and
                // time.
                val dateFormat = TimeFormatter.dateTimeFormat
                val dateTime = dateFormat.format(Date())

                "[\u56fe\u7247]" + dateTime
            }

            // Step 3: Save file
            try {
                val url = GlideUrl(
                    selectedImage.getResourceUrl(),
                    MediaKeyProvider(selectedImage, 1)
                )

                // Download the image file synchronously
                val file = Glide.with(fragment).asFile().load(url).submit().get()

                // Save to DCIM
                val result = try {
                    MediaSaver.saveImage(
                        FileInputStream(file),
                        fragment.requireContext(),
                        Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                        "${filename}${sequence}.jpg",
                        "[\u56fe\u7247]${TimeFormatter.dateTimeFormat.format(Date())}${sequence}.jpg"
                    )
                } catch (e: IOException) {
                    // An IOException from saving is treated like a save that returned null.
                    null
                }

                // A null result goes to the catch below, so it is reported as a failure.
                if (result == null) {
                    // Save failed
                    throw Exception()
                }
            } catch (e: Exception) {
                // Handle error
                showFailure(callback, fragment)
                // The first failure ends the whole run: later images are not saved and completion
                // is not shown.
                return
            }
        }

        // Step 4: Finish unless the flag is set
        if (!settings.enabled) {
            finishSaving(callback, fragment)
        }
    }

    /**
     * Show save failure
     */
    private suspend fun showFailure(callback: SimpleDialog, fragment: ListFragment) {
        withContext(Dispatchers.Main) {
            fragment.showFailure(callback)
        }
    }

    /**
     * Show save completion
     */
    private suspend fun finishSaving(callback: SimpleDialog, fragment: ListFragment) {
        withContext(Dispatchers.Main) {
            fragment.finishSaving(callback)
        }
    }

    /**
     * Show progress update
     */
    private suspend fun showProgress(callback: SimpleDialog, fragment: ListFragment, current: Int, images: List<SelectableItem>) {
        withContext(Dispatchers.Main) {
            fragment.showProgress(callback, current, images)
        }
    }
}
