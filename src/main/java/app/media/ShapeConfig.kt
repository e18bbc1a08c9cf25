package app.media

import android.os.CountDownTimer
import vip.qnjx.v.viewmodel.UserViewModel

/**
 * The SMS resend countdown: counts the view model's countdown down from 60 once a second and
 * enables sending again at 0.
 */
class ShapeConfig(private val viewModel: UserViewModel) : CountDownTimer(60_000L, 1_000L) {
    override fun onTick(millisUntilFinished: Long) {
        viewModel.countdown.value = ((millisUntilFinished + 999) / 1000).toInt()
    }

    override fun onFinish() {
        viewModel.countdown.value = 0
        viewModel.updateSendEnabled()
    }
}
