/*
 * Runs an audio-to-text job and polls for its result, handing everything to the screen through
 * LiveData. convertAudio turns away files over the size limit, shows a progress dialog, sets
 * converting and starts TranscribeFileJob on the IO dispatcher. queryTaskResult asks the API for
 * the task, posts the text it has so far into resultText, and tries again every two seconds while
 * the status is 1 or 2. It posts the final response, or a failure response it builds itself, into
 * responseData.
 */
package vip.qnjx.v.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.TaskResult
import app.media.TextExtractApi
import app.media.TranscribeFileJob
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.TextExtractActivity

class TextExtractViewModel(val textExtractApi: TextExtractApi) : ViewModel() {

    companion object {
        const val initialState = 0
    }

    @JvmField val resultText = MutableLiveData<String?>()
    @JvmField val converting = MutableLiveData<Boolean>(false)
    @JvmField val responseData = MutableLiveData<BaseResponse<TaskResult>?>()

    fun convertAudio(audioFile: File, uiInterface: TextExtractActivity) {
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly that size still
        // passes.
        if (audioFile.length() > 10 * 1024 * 1024) {
            uiInterface.showToast(uiInterface.getString(R.string.te_audio_file_large_than_10_mb))
            return
        }
        uiInterface.showDialog(uiInterface.getString(R.string.te_converting), null)
        converting.value = true
        viewModelScope.launch(Dispatchers.IO) {
            TranscribeFileJob(this@TextExtractViewModel, audioFile)()
        }
    }

    suspend fun queryTaskResult(taskId: String) {
        // A thrown exception becomes a response with code -1 and the exception message (or an
        // empty string), so observers see every failure through responseData.
        val response = runCatching {
            textExtractApi.queryTask(mapOf("task_id" to taskId))
        }.getOrElse {
            responseData.postValue(
                BaseResponse(
                    -1,
                    it.message ?: "",
                    null,
                    false
                )
            )
            return
        }
        if (!response.isSuccess()) {
            responseData.postValue(
                BaseResponse(
                    response.code,
                    response.msg ?: "",
                    null,
                    false
                )
            )
            return
        }
        // A successful response must carry data here, because a null would throw.
        val result = response.data!!
        resultText.postValue(result.text)
        // Poll again after a short wait while the task reports status 1 or 2
        if (result.status == 1 || result.status == 2) {
            delay(2000L)
            // Each retry is a fresh suspend call after the delay, and postValue lets it publish
            // from whatever thread the coroutine runs on.
            queryTaskResult(taskId)
        } else {
            responseData.postValue(response)
        }
    }

}
