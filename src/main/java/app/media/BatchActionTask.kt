package app.media

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Saves the selected images of the result grid to the gallery, one after another, with a
 * progress dialog; closing the dialog stops the run after the current image.
 */
class BatchActionTask(
    private val fragment: ListFragment,
    private val items: List<SelectableItem>
) : Runnable {
    override fun run() {
        val settings = SaveSettings()
        val dialog = SimpleDialog(fragment.requireContext())
        dialog.listener = object : DialogActionListener {
            override fun onDismissRequested(simpleDialog: SimpleDialog) {
                settings.enabled = true
                simpleDialog.dismiss()
            }
        }
        dialog.show()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            SaveImagesCoroutine(items, settings, fragment, dialog).run()
        }
    }
}
