package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class ScrollViewBinder implements NestedScrollView.OnScrollChangeListener {
    public  final  View view;
    public final View secondView;

    /**
     * Keeps references to the two views given at construction.
     */
    public ScrollViewBinder(AlertController alert, View view, View secondView) {
        this.view = view;
        this.secondView = secondView;
    }

    /**
     * Shows the first view while the content can scroll up and the second while it can scroll down.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (view != null) {
            view.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (secondView != null) {
            secondView.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
