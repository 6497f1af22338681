package app.navigation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldaren.paymon.ui.TransactionHistoryActivity;

/** Swipe to refresh; variant 10 is the history list, which reloads its rows. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int variant;
    public final Object target;

    public RefreshListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        ((TransactionHistoryActivity) this.target).loadTransactions();
    }
}
