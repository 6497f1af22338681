/*
 * Shows a transaction history screen. onCreate inflates the layout, checks that each required
 * child view exists, stores the views in a binding, wires the click and pull-to-refresh listeners,
 * colors the two tab buttons and starts the first load. loadTransactions turns on the refresh
 * spinner and launches RefreshHistoryUi on a coroutine scope bound to the main dispatcher. onPause
 * and onResume share the static LockState fields to apply an idle timeout, opening LockActivity
 * when the app is locked or was left too long. getStatusStyle maps a status string to a label and
 * a color.
 */
package com.jaldaren.paymon.ui;

import app.coroutines.ScopeFactory;
import common.LockState;
import app.history.TransactionHistoryBinding;
import app.navigation.RefreshListener;
import app.pairing.RefreshHistoryUi;
import app.pairing.TransactionHistoryClickListener;
import app.state.AppScope;
import app.state.MainDispatcher;
import app.style.StatusStyle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.jaldaren.paymon.R;
import com.jaldaren.paymon.data.AppSettingsStore;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionHistoryActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned once in onCreate. Every read checks for null and throws an uninitialized-property
     * exception, so calling loadTransactions or updateTabColors before onCreate fails rather than
     * drawing anything.
     */
    public TransactionHistoryBinding binding;
    /**
     * Read only by updateTabColors: 0 highlights the first tab and any other value highlights the
     * second. Inside this class it is written only by its initializer.
     */
    public int selectedTab = 0;
    public AppSettingsStore settingsStore;

    /**
     * Created once per activity instance on the main dispatcher; loadTransactions launches its
     * work in this scope.
     */
    public final AppScope scope = ScopeFactory.create(MainDispatcher.INSTANCE);

    /**
     * Matches by exact, case-sensitive equality: "SENT" and "FAILED" get their own label and
     * color, and any other value, including null (Intrinsics.areEqual tolerates null), falls
     * through to the pending style.
     */
    public static final StatusStyle getStatusStyle(TransactionHistoryActivity activity, String it) {
        if (Intrinsics.areEqual(it, "SENT")) {
            return new StatusStyle(activity.getString(R.string.status_sent), Integer.valueOf(Color.parseColor("#16A34A")));
        }
        if (Intrinsics.areEqual(it, "FAILED")) {
            return new StatusStyle(activity.getString(R.string.status_failed), Integer.valueOf(Color.parseColor("#B45309")));
        }
        return new StatusStyle(activity.getString(R.string.status_pending), Integer.valueOf(Color.parseColor("#5B6072")));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the root is not attached here; setContentView attaches it
        // below.
        View view = getLayoutInflater().inflate(R.layout.activity_transaction_history, null, false);
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.back_button);
        ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.action_button);
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh);
        MaterialButton secondTabButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.second_tab_button);
        MaterialButton firstTabButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.first_tab_button);
        // Report the first required view that is missing from the layout
        int missingId = 0;
        if (backButton == null) {
            missingId = R.id.back_button;
        } else if (actionButton == null) {
            missingId = R.id.action_button;
        } else if (titleText == null) {
            missingId = R.id.title_text;
        } else if (recyclerView == null) {
            missingId = R.id.recycler_view;
        } else if (swipeRefresh == null) {
            missingId = R.id.swipe_refresh;
        } else if (secondTabButton == null) {
            missingId = R.id.second_tab_button;
        } else if (firstTabButton == null) {
            missingId = R.id.first_tab_button;
        }
        // missingId stays 0 only when all seven lookups succeeded, because 0 is never a valid
        // resource id, and the error message names the first view missing in the order checked
        // above.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        LinearLayout root = (LinearLayout) view;
        this.binding = new TransactionHistoryBinding(root, backButton, actionButton, titleText, recyclerView, swipeRefresh, secondTabButton, firstTabButton);
        setContentView(root);

        this.settingsStore = new AppSettingsStore(this);

        // binding was assigned just above, so this null check and the identical ones below cannot
        // fire in onCreate.
        TransactionHistoryBinding transactionHistoryBinding = this.binding;
        if (transactionHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Each control gets its own TransactionHistoryClickListener with this activity and a
        // distinct integer, 0 through 3.
        transactionHistoryBinding.backButton.setOnClickListener(new TransactionHistoryClickListener(this, 0));
        TransactionHistoryBinding transactionHistoryBinding3 = this.binding;
        if (transactionHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding3.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TransactionHistoryBinding transactionHistoryBinding4 = this.binding;
        if (transactionHistoryBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding4.firstTabButton.setOnClickListener(new TransactionHistoryClickListener(this, 1));
        TransactionHistoryBinding transactionHistoryBinding5 = this.binding;
        if (transactionHistoryBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding5.secondTabButton.setOnClickListener(new TransactionHistoryClickListener(this, 2));
        TransactionHistoryBinding transactionHistoryBinding6 = this.binding;
        if (transactionHistoryBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding6.actionButton.setOnClickListener(new TransactionHistoryClickListener(this, 3));
        TransactionHistoryBinding transactionHistoryBinding7 = this.binding;
        if (transactionHistoryBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding7.swipeRefresh.setOnRefreshListener(new RefreshListener(10, this));
        TransactionHistoryBinding transactionHistoryBinding8 = this.binding;
        if (transactionHistoryBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding8.swipeRefresh.setColorSchemeResources(R.color.pos_accent);
        // Both calls need binding to be set, so they must stay after the listener wiring; tab
        // colors are applied first so the screen is styled before data arrives.
        updateTabColors();
        loadTransactions();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The static timestamp is shared with onResume, which measures idle time from this moment.
        LockState.lastActivityAt = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Locks when never unlocked, or when more than 300000 ms (5 minutes) passed since the last
        // pause. A lastActivityAt of 0 means no pause has been recorded yet, so the timeout is
        // skipped.
        boolean shouldLock = !LockState.unlocked || (LockState.lastActivityAt != 0 && System.currentTimeMillis() - LockState.lastActivityAt > 300000);
        // Example: paused at 1,000,000 ms and resumed at 1,400,000 ms gives 400,000 ms, more than
        // 300,000, so the lock screen opens; resumed at 1,200,000 ms gives 200,000 ms and nothing
        // happens.
        if (shouldLock) {
            // Clearing the flag means every later resume also locks until LockState.unlocked is
            // set true again. This activity is not finished, so it stays beneath LockActivity.
            LockState.unlocked = false;
            startActivity(new Intent(this, LockActivity.class));
        }
    }

    public final void loadTransactions() {
        TransactionHistoryBinding transactionHistoryBinding = this.binding;
        if (transactionHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The spinner is switched on before the launch so it shows for the whole time the
        // coroutine runs.
        transactionHistoryBinding.swipeRefresh.setRefreshing(true);
        // The coroutine body builds a fresh RefreshHistoryUi for this activity on each load.
        ScopeFactory.launch(this.scope, null, continuation -> new RefreshHistoryUi(this).invoke(continuation), 3);
    }

    public final void updateTabColors() {
        // Colors are resolved on every call, so a call after a configuration change uses the
        // current resources.
        int accentColor = ContextCompat.getColor(this, R.color.pos_accent);
        int bodyTextColor = ContextCompat.getColor(this, R.color.pos_body_text);
        int cardBackground = ContextCompat.getColor(this, R.color.pos_card_background);
        if (this.selectedTab == 0) {
            TransactionHistoryBinding transactionHistoryBinding = this.binding;
            if (transactionHistoryBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            transactionHistoryBinding.firstTabButton.setTextColor(accentColor);
            TransactionHistoryBinding transactionHistoryBinding3 = this.binding;
            if (transactionHistoryBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            transactionHistoryBinding3.firstTabButton.setBackgroundColor(cardBackground);
            TransactionHistoryBinding transactionHistoryBinding4 = this.binding;
            if (transactionHistoryBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            transactionHistoryBinding4.secondTabButton.setTextColor(bodyTextColor);
            TransactionHistoryBinding transactionHistoryBinding5 = this.binding;
            if (transactionHistoryBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // A color of 0 is fully transparent, so the unselected tab shows whatever lies behind
            // it.
            transactionHistoryBinding5.secondTabButton.setBackgroundColor(0);
            return;
        }
        // Any selectedTab other than 0 ends up here, so the second tab is the highlighted one.
        TransactionHistoryBinding transactionHistoryBinding6 = this.binding;
        if (transactionHistoryBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding6.firstTabButton.setTextColor(bodyTextColor);
        TransactionHistoryBinding transactionHistoryBinding7 = this.binding;
        if (transactionHistoryBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding7.firstTabButton.setBackgroundColor(0);
        TransactionHistoryBinding transactionHistoryBinding8 = this.binding;
        if (transactionHistoryBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding8.secondTabButton.setTextColor(accentColor);
        TransactionHistoryBinding transactionHistoryBinding9 = this.binding;
        if (transactionHistoryBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        transactionHistoryBinding9.secondTabButton.setBackgroundColor(cardBackground);
    }
}
