package app.media

import android.content.Context
import android.net.Uri
import java.io.InputStream

/**
 * Opens the content behind uri, or gives null when it can no longer be read (deleted or access
 * revoked).
 */
fun openInputStreamOrNull(context: Context, uri: Uri): InputStream? {
    return try {
        context.contentResolver.openInputStream(uri)
    } catch (e: Exception) {
        null
    }
}
