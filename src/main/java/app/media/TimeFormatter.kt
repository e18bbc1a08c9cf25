/*
 * Formats millisecond durations as zero-padded clock strings and hands out SimpleDateFormat and
 * DecimalFormat instances. The getters read from lazily created ThreadLocals, so each thread
 * reuses its own formatter instead of sharing one mutable instance across threads. Durations are
 * truncated, not rounded: each step uses integer division and remainder.
 */
package app.media

import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * 时间工具类
 *
 */
object TimeFormatter {
    //线程安全的SimpleDateFormat
    private val simpleDateFormatHolder by lazy { ThreadLocal.withInitial { SimpleDateFormat() } }
    //线程安全的DecimalFormat
    private val decimalFormatHolder by lazy { ThreadLocal.withInitial { DecimalFormat() } }

    @JvmStatic val decimalFormat get(): DecimalFormat {
        return decimalFormatHolder.get() as DecimalFormat
    }

    @JvmStatic val simpleDateFormat get(): SimpleDateFormat {
        return simpleDateFormatHolder.get() as SimpleDateFormat
    }

    /**
     * yyyy-MM-dd HH-mm-ss
     */
    @JvmStatic val dateTimeFormat get(): SimpleDateFormat {
        // applyPattern changes the calling thread's single shared instance, so after this call
        // simpleDateFormat on the same thread also uses this pattern until it is changed again.
        return simpleDateFormat.apply {
            applyPattern("yyyy-MM-dd HH-mm-ss")
        }
    }

    /**
     * 格式化时间，格式00:00:00
     *
     * @param time 毫秒
     * @return 格式化后的字符串
     */
    @JvmStatic fun formatHours(time: Long): String {
        var time = time
        // Milliseconds are truncated to whole seconds; for example, 3725999 ms becomes 3725 s and
        // yields 01:02:05.
        time = time / 1000
        val sb = StringBuilder()
        if (time >= 3600) { //小时
            // Hours have no upper limit, so 360000 s yields 100:00:00.
            val h = time / 60 / 60
            if (h < 10) {
                sb.append("0$h:")
            } else {
                sb.append("$h:")
            }
            time %= 3600
        } else {
            sb.append("00:")
        }
        if (time >= 60) { //分钟
            val m = time / 60
            if (m < 10) {
                sb.append("0$m:")
            } else {
                sb.append("$m:")
            }
            time %= 60
        } else {
            sb.append("00:")
        }
        if (time < 10) { //秒
            sb.append("0$time")
        } else {
            sb.append("$time")
        }
        return sb.toString()
    }

    /**
     * 格式化时间，格式00:00
     *
     * @param time 毫秒
     * @return 格式化后的字符串
     */
    @JvmStatic fun formatMinutes(time: Long): String {
        var time = time
        time = time / 1000
        val sb = StringBuilder()
        // There is no hour field, so minutes keep counting past 59; for example, 3725000 ms yields
        // 62:05.
        if (time >= 60) { //分钟
            val m = time / 60
            if (m < 10) {
                sb.append("0$m:")
            } else {
                sb.append("$m:")
            }
            time %= 60
        } else {
            sb.append("00:")
        }
        if (time < 10) { //秒
            sb.append("0$time")
        } else {
            sb.append("$time")
        }
        return sb.toString()
    }

    /**
     * 格式化时间，格式00:00.000
     *
     * @param time 毫秒
     * @return 格式化后的字符串
     */
    @JvmStatic fun formatMillis(time: Long): String {
        var seconds = time / 1000
        val sb = StringBuilder()
        if (seconds >= 60) { //分钟
            val m = seconds / 60
            if (m < 10) {
                sb.append("0$m:")
            } else {
                sb.append("$m:")
            }
            seconds %= 60
        } else {
            sb.append("00:")
        }
        if (seconds < 10) { //秒
            sb.append("0$seconds")
        } else {
            sb.append("$seconds")
        }
        // The fraction comes from the original millisecond value, padded to three digits; for
        // example, 65007 ms yields 01:05.007.
        val mms = time % 1000
        if (mms >= 100) {
            sb.append(".$mms")
        } else if (mms >= 10) {
            sb.append(".0$mms")
        } else {
            sb.append(".00$mms")
        }
        return sb.toString()
    }


}
