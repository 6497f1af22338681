package app.pairing;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (variant 0: the history detail's close button). */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogDismissListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
