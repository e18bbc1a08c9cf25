/*
 * Binds the login screen's views to a UserViewModel and a LoginActivity, tracking pending work as
 * a bitmask of dirty flags. Setters and LiveData change callbacks OR bits into dirtyFlags under
 * the object lock. executeBindings takes and clears the mask, reads only the values whose bits are
 * set, and pushes them into the views. Bits 1 to 16 track the five LiveData values, 32 the view
 * model, 64 the activity and 128 a full rebind; 256 and 512 are set only on the local copy inside
 * executeBindings to pick the send-code button text.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.LoginActivity;
import vip.qnjx.v.viewmodel.UserViewModel;

public final class LoginActivityBinding extends BaseBinding implements CallbackClickListener {
   /**
    * Created lazily in executeBindings and then reused; its activity is reassigned on each pass
    * where bit 64 or 128 is set and an activity exists.
    */
   public ActivityClickHandler clickHandler;
   /**
    * Source id 1, attached to backButton on a full rebind; routes to onCallbackClick, which
    * finishes the activity.
    */
   public final ClickCallback primaryClickCallback;
   /**
    * Source id 2, attached to agreementCheck on a full rebind; routes to onCallbackClick, which
    * toggles the view's selected state.
    */
   public final ClickCallback secondaryClickCallback;
   /**
    * Both text listeners are attached to the phone and SMS code inputs only when bit 128 is set.
    */
   public final PhoneTextListener phoneTextListener;
   public final SmsTextListener smsTextListener;
   /**
    * Starts with every bit set, but the constructor's invalidateAll replaces it with 128 before
    * the first pass.
    */
   public long dirtyFlags = -1L;
   public static final SparseIntArray VIEW_INDICES;

   static {
      // Maps views that have no binding expressions to slots 10 to 14 of the 15-entry array from
      // mapBindings; the private constructor casts those slots to the label and divider views.
      VIEW_INDICES = new SparseIntArray();
      VIEW_INDICES.put(R.id.tv_login_title, 10);
      VIEW_INDICES.put(R.id.tv_login_phone_area, 11);
      VIEW_INDICES.put(R.id.v_login_phone_area_divide, 12);
      VIEW_INDICES.put(R.id.v_login_phone_divide, 13);
      VIEW_INDICES.put(R.id.v_login_sms_code_divide, 14);
   }

   /**
    * Looks up all 15 views under root first, then hands the array to the private constructor,
    * which casts each slot to its view type.
    */
   public LoginActivityBinding(DataBindingComponent component, View root) {
      this(component, root, mapBindings(component, root, 15, null, VIEW_INDICES));
   }

   @Override
   public final void onCallbackClick(View view, int sourceId) {
      // Source 1 finishes the activity and does nothing if none has been set; source 2 flips the
      // clicked view's selected state, so taps on the agreement check alternate it. Any other id
      // is ignored.
      boolean hasActivity = true;
      switch(sourceId) {
      case 1:
         Activity activity = this.activity;
         if (!(activity != null)) {
            hasActivity = false;
         }

         if (hasActivity) {
            activity.finish();
            return;
         }
         break;
      case 2:
         Intrinsics.checkNotNullParameter(view, "view");
         boolean selected = view.isSelected();
         view.setSelected(!selected);
         return;
      }

   }

   @Override
   public final void executeBindings() {
      long dirty;
      // Copying and clearing in one locked step means a change flagged while this pass runs sets a
      // fresh bit for the next pass instead of being wiped out.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      UserViewModel viewModel = this.viewModel;
      LoginActivity activity = this.activity;
      String sendText = null;
      boolean showSmsCodeClear;
      boolean showPhoneClear;
      ShapeConfig inputShape;
      Boolean sendCodeEnabled;
      String phone;
      String smsCode;
      Integer countdown;
      boolean countdownFinished;
      Boolean loginEnabled;
      // 191 is every bit from 1 to 128 except 64, so this block runs when any view model value,
      // the view model itself or a full rebind is pending; otherwise every value stays null or
      // false.
      if ((dirty & 191L) != 0L) {
         // These plain fields are re-read only for a new view model (32) or a full rebind (128);
         // with no view model the clear buttons are hidden and no shape is applied.
         if ((dirty & 160L) != 0L && viewModel != null) {
            showSmsCodeClear = viewModel.showSmsCodeClear;
            showPhoneClear = viewModel.showPhoneClear;
            inputShape = viewModel.inputShape;
         } else {
            showSmsCodeClear = false;
            showPhoneClear = false;
            inputShape = null;
         }

         if ((dirty & 161L) != 0L) {
            MutableLiveData sendCodeEnabledValue;
            if (viewModel != null) {
               sendCodeEnabledValue = viewModel.sendCodeEnabled;
            } else {
               sendCodeEnabledValue = null;
            }

            // Slot 0 is the id onFieldChange later receives for this LiveData and routes to
            // onChangeSendCodeEnabled, which sets bit 1; slots 1 to 4 below pair with bits 2, 4, 8
            // and 16 the same way.
            updateLiveDataRegistration(0, sendCodeEnabledValue);
            if (sendCodeEnabledValue != null) {
               sendCodeEnabled = (Boolean) sendCodeEnabledValue.getValue();
            } else {
               sendCodeEnabled = null;
            }
         } else {
            sendCodeEnabled = null;
         }

         if ((dirty & 162L) != 0L) {
            MutableLiveData phoneValue;
            if (viewModel != null) {
               phoneValue = viewModel.phone;
            } else {
               phoneValue = null;
            }

            updateLiveDataRegistration(1, phoneValue);
            if (phoneValue != null) {
               phone = (String) phoneValue.getValue();
            } else {
               phone = null;
            }
         } else {
            phone = null;
         }

         if ((dirty & 164L) != 0L) {
            MutableLiveData smsCodeValue;
            if (viewModel != null) {
               smsCodeValue = viewModel.smsCode;
            } else {
               smsCodeValue = null;
            }

            updateLiveDataRegistration(2, smsCodeValue);
            if (smsCodeValue != null) {
               smsCode = (String) smsCodeValue.getValue();
            } else {
               smsCode = null;
            }
         } else {
            smsCode = null;
         }

         long countdownChanged = dirty & 168L;
         if (countdownChanged != 0L) {
            MutableLiveData countdownValue;
            if (viewModel != null) {
               countdownValue = viewModel.countdown;
            } else {
               countdownValue = null;
            }

            updateLiveDataRegistration(3, countdownValue);
            if (countdownValue != null) {
               countdown = (Integer) countdownValue.getValue();
            } else {
               countdown = null;
            }

            // A null countdown counts as 0, so for example null or 0 gives countdownFinished true,
            // while 45 gives false.
            if ((countdown == null ? 0 : countdown.intValue()) == 0) {
               countdownFinished = true;
            } else {
               countdownFinished = false;
            }

            // The extra bit records which text the send-code button needs: 512 for the plain send
            // text, 256 for the resend text formatted with the remaining count.
            if (countdownChanged != 0L) {
               if (countdownFinished) {
                  dirty |= 512L;
               } else {
                  dirty |= 256L;
               }
            }
         } else {
            countdown = null;
            countdownFinished = false;
         }

         if ((dirty & 176L) != 0L) {
            MutableLiveData loginEnabledValue;
            if (viewModel != null) {
               loginEnabledValue = viewModel.loginEnabled;
            } else {
               loginEnabledValue = null;
            }

            updateLiveDataRegistration(4, loginEnabledValue);
            if (loginEnabledValue != null) {
               loginEnabled = (Boolean) loginEnabledValue.getValue();
            } else {
               loginEnabled = null;
            }
         } else {
            loginEnabled = null;
         }
      } else {
         loginEnabled = null;
         countdown = null;
         sendCodeEnabled = null;
         phone = null;
         inputShape = null;
         smsCode = null;
         showSmsCodeClear = false;
         countdownFinished = false;
         showPhoneClear = false;
      }

      // 192 is the activity bit 64 plus the full-rebind bit 128.
      long activityDirty = dirty & 192L;
      ActivityClickHandler handler;
      // With no activity the handler stays null, so the three action views below get a null click
      // listener; otherwise the one cached handler is pointed at the current activity.
      if (activityDirty != 0L && activity != null) {
         handler = this.clickHandler;
         if (handler == null) {
            handler = new ActivityClickHandler();
            this.clickHandler = handler;
         }

         handler.activity = activity;
      } else {
         handler = null;
      }

      // resend text while counting down, plain send text once the countdown is over
      String codeButtonText = (dirty & 256L) != 0L ? this.sendCodeButton.getResources().getString(R.string.login_resend_sms_code, countdown) : null;
      // Example: a countdown of 45 sets bit 256, so codeButtonText is the resend string formatted
      // with 45; a countdown of 0 sets 512 and the send string replaces it. When the countdown is
      // not dirty the text is left null, but the write below checks the same 168 mask, so it is
      // never applied.
      long countdownDirty = dirty & 168L;
      if (countdownDirty != 0L) {
         if (countdownFinished) {
            sendText = this.sendCodeButton.getResources().getString(R.string.login_send_sms_code);
            codeButtonText = sendText;
         }
      } else {
         codeButtonText = sendText;
      }

      // 162 is bit 2 plus 32 and 128, so the phone text is pushed back into the field on a new
      // view model too, not only when the phone LiveData changes.
      if ((162L & dirty) != 0L) {
         CallbackBindings.setText(phoneInput, phone);
      }

      if ((dirty & 160L) != 0L) {
         CommonBindingAdapters.applyShape(phoneInput, inputShape);
         CommonBindingAdapters.applyShape(smsCodeInput, inputShape);
         CommonBindingAdapters.setVisible(phoneClearButton, showPhoneClear);
         CommonBindingAdapters.setVisible(smsCodeClearButton, showSmsCodeClear);
      }

      // Bit 128 comes only from invalidateAll or the initial value, so the watchers and the back
      // and agreement listeners are attached once per full rebind rather than on every change.
      if ((128L & dirty) != 0L) {
         CallbackBindings.setTextWatcher(phoneInput, phoneTextListener);
         CallbackBindings.setTextWatcher(smsCodeInput, smsTextListener);
         backButton.setOnClickListener(primaryClickCallback);
         agreementCheck.setOnClickListener(secondaryClickCallback);
      }

      if ((164L & dirty) != 0L) {
         CallbackBindings.setText(smsCodeInput, smsCode);
      }

      if (activityDirty != 0L) {
         actionLayout.setOnClickListener(handler);
         loginButton.setOnClickListener(handler);
         sendCodeButton.setOnClickListener(handler);
      }

      // loginEnabled is null when there is no view model or no value yet, and is passed to
      // setEnabled unchanged.
      if ((176L & dirty) != 0L) {
         CommonBindingAdapters.setEnabled(loginButton, loginEnabled);
      }

      if (countdownDirty != 0L) {
         CallbackBindings.setText(sendCodeButton, codeButtonText);
      }

      if ((dirty & 161L) != 0L) {
         CommonBindingAdapters.setEnabled(sendCodeButton, sendCodeEnabled);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      // True while any flag at all is set, whichever value it belongs to.
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final void invalidateAll() {
      // The flags are replaced with 128 rather than ORed. Every mask in executeBindings includes
      // 128, so the next pass rebinds everything, including the activity group through 192.
      synchronized(this) {
         this.dirtyFlags = 128L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings; an
      // unknown slot reports no change.
      switch(localFieldId) {
      case 0:
         return onChangeSendCodeEnabled((MutableLiveData) object, fieldId);
      case 1:
         return onChangePhone((MutableLiveData) object, fieldId);
      case 2:
         return onChangeSmsCode((MutableLiveData) object, fieldId);
      case 3:
         return onChangeCountdown((MutableLiveData) object, fieldId);
      case 4:
         return onChangeLoginEnabled((MutableLiveData) object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangeSendCodeEnabled(MutableLiveData value, int fieldId) {
      // Only fieldId 0 counts as a change; it sets bit 1, which the 161 mask uses to re-read
      // sendCodeEnabled and refresh the send-code button's enabled state.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }

         return true;
      }
   }

   private boolean onChangePhone(MutableLiveData value, int fieldId) {
      // Bit 2 makes the next pass re-read the phone text under mask 162.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }

         return true;
      }
   }

   private boolean onChangeSmsCode(MutableLiveData value, int fieldId) {
      // Bit 4 makes the next pass re-read the SMS code under mask 164.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 4L;
         }

         return true;
      }
   }

   private boolean onChangeCountdown(MutableLiveData value, int fieldId) {
      // Bit 8 makes the next pass re-read the countdown and recompute the send-code button text
      // under mask 168.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }

         return true;
      }
   }

   private boolean onChangeLoginEnabled(MutableLiveData value, int fieldId) {
      // Bit 16 makes the next pass refresh the login button's enabled state under mask 176.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 16L;
         }

         return true;
      }
   }

   @Override
   public final void setActivity(LoginActivity activity) {
      // The field is written before bit 64 is set, so the pass that sees the bit rewires the three
      // action views to this activity.
      this.activity = activity;
      synchronized(this) {
         this.dirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   @Override
   public final void setViewModel(UserViewModel viewModel) {
      // Bit 32 is part of every view model mask, so the next pass re-reads all values and
      // re-registers all five LiveData slots against this view model.
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(10);
      this.requestRebind();
   }

   private LoginActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, 5, (EditText) bindings[2], (EditText) bindings[3], (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[1],
              (LinearLayout) bindings[8], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[4],
              (TextView) bindings[10], (View) bindings[12], (View) bindings[13], (View) bindings[14]);
      this.phoneInput.setTag((Object)null);
      this.smsCodeInput.setTag((Object)null);
      this.phoneClearButton.setTag((Object)null);
      this.smsCodeClearButton.setTag((Object)null);
      this.backButton.setTag((Object)null);
      this.actionLayout.setTag((Object)null);
      ((ConstraintLayout) bindings[0]).setTag((Object)null);
      this.loginButton.setTag((Object)null);
      this.agreementCheck.setTag((Object)null);
      this.sendCodeButton.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // The callbacks and listeners are created before invalidateAll, so the first pass attaches
      // non-null listeners; as final fields, this is their only assignment.
      this.primaryClickCallback = new ClickCallback(this, 1);
      this.secondaryClickCallback = new ClickCallback(this, 2);
      this.phoneTextListener = new PhoneTextListener(this);
      this.smsTextListener = new SmsTextListener(this);
      this.invalidateAll();
   }
}
