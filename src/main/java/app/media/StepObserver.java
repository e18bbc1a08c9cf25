package app.media;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * Takes the result of an erase: a file of the erased picture becomes a new step (drawn on from
 * then on); an error response is shown.
 */
public final class StepObserver extends Lambda implements Function1 {
    public final ImageEraseActivity activity;

    public StepObserver(ImageEraseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        if (value instanceof File) {
            this.activity.hideLoading();
            ImageEraseEditor editor = this.activity.binding.editor;
            int index = Math.min(editor.curStepIndex, editor.steps.size());
            // Steps after the current one are dropped, as the new picture replaces them.
            while (editor.steps.size() > index) {
                editor.steps.remove(editor.steps.size() - 1);
            }
            editor.steps.add(new EditStep(null, null, new EraseSnapshot((File) value)));
            editor.curStepIndex = editor.steps.size();
            editor.eraseView.invalidate();
            editor.loadStepImage();
            this.activity.updateStepButtons(editor.curStepIndex, editor.steps);
        } else if (value instanceof BaseResponse) {
            this.activity.showData((BaseResponse) value);
        }
        return Unit.INSTANCE;
    }
}
