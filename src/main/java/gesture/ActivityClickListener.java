package gesture;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.messages.SendMessageActivity;

/**
 * Dialog button of a screen, picked by kind: 4 is the "Yes" of the message form's cancel
 * confirmation, which closes the dialog and leaves the form without sending.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4:
                dialog.dismiss();
                SendMessageActivity.callSuperOnBackPressed((SendMessageActivity) target);
                return;
            default:
                throw new IllegalStateException("ActivityClickListener kind not mapped: " + kind);
        }
    }
}
