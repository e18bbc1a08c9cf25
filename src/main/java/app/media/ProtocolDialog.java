/*
 * Inflates dialog_protocol and routes its two buttons to the listener inherited from BaseDialog.
 * The listener is read at click time, so it can be set after construction. With no listener, the
 * clicks do nothing.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import vip.qnjx.v.R;

/**
 * The user protocol and privacy consent shown on first start. It cannot be cancelled: accept goes
 * to the listener's onPositive, decline to onNegative.
 */
public final class ProtocolDialog extends BaseDialog {
    public final View root;

    public ProtocolDialog(Context context) {
        super(context);
        this.root = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null, false);
        // Neither button dismisses the dialog here; closing it is left to the listener.
        root.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogActionListener listener = ProtocolDialog.this.listener;
                if (listener != null) {
                    listener.onPositive(ProtocolDialog.this);
                }
            }
        });
        root.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogActionListener listener = ProtocolDialog.this.listener;
                if (listener != null) {
                    listener.onNegative(ProtocolDialog.this);
                }
            }
        });
        this.dialog.setContentView(root);
        // Both flags are needed, one blocking the back key and the other outside taps, so that the
        // buttons are the only way out.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
    }
}
