package app.history;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The history screen's views. The text view with the id title_text is the empty-state text: the
 * screen fills it for the selected tab and shows it only while the list is empty.
 */
public final class TransactionHistoryBinding {

    public final LinearLayout root;

    public final ImageButton backButton;

    public final ImageButton actionButton;

    public final TextView emptyText;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final MaterialButton secondTabButton;

    public final MaterialButton firstTabButton;

    public TransactionHistoryBinding(LinearLayout root, ImageButton backButton, ImageButton actionButton, TextView emptyText, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialButton secondTabButton, MaterialButton firstTabButton) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.secondTabButton = secondTabButton;
        this.firstTabButton = firstTabButton;
    }
}
