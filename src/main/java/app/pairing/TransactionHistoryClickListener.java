package app.pairing;

import android.view.View;

import app.coroutines.ScopeFactory;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaldaren.paymon.R;
import com.jaldaren.paymon.ui.TransactionHistoryActivity;

/**
 * The history screen's buttons, told apart by action: 0 back, 1 first tab, 2 second tab, 3 the
 * action button, which offers retrying the failed rows or clearing the selected tab.
 */
public final class TransactionHistoryClickListener implements View.OnClickListener {
    public final TransactionHistoryActivity activity;
    public final int action;

    public TransactionHistoryClickListener(TransactionHistoryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        final TransactionHistoryActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2:
                activity.selectedTab = this.action - 1;
                activity.updateTabColors();
                activity.loadTransactions();
                return;
            default:
                // Item 0 retries the failed rows of both queues, item 1 clears the selected tab.
                CharSequence[] actions = {activity.getString(R.string.history_action_retry_failed), activity.getString(R.string.history_action_clear)};
                new MaterialAlertDialogBuilder(activity).setItems(actions, (dialog, which) -> {
                    if (which == 0) {
                        ScopeFactory.launch(activity.scope, null, continuation -> new ResetAndClearCaches(activity).invoke(continuation), 3);
                    } else {
                        ScopeFactory.launch(activity.scope, null, continuation -> new ClearHistoryAndNotify(activity).invoke(continuation), 3);
                    }
                }).show();
        }
    }
}
