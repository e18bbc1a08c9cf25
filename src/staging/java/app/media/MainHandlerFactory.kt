/*
 * Creates a Handler on a given Looper whose messages are asynchronous, choosing the method by API
 * level. It also holds a main-thread dispatch handler built on the main looper. Any failure while
 * building that handler is swallowed and leaves it null.
 */
package app.media

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
    private val mainDispatcher: DispatchHandler? = runCatching {
        MainDispatchHandler(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Builds a handler whose messages are asynchronous, through reflection.
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // API 28 and later use the static createAsync factory.
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            // Older versions look up the hidden constructor that takes an async flag; if it is
            // absent, a plain Handler with synchronous messages is returned.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }

            // A null callback is passed, and true sets the async flag.
            constructor.newInstance(looper, null, true)
        }
    }
}
