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
}
