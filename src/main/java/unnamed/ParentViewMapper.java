package unnamed;

import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Maps a view to its parent, or null when the parent is not a View.
public final class ParentViewMapper extends Lambda implements Function1 {

    public static final ParentViewMapper INSTANCE = new ParentViewMapper();

    public ParentViewMapper() {
        // Declares one argument.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // A non-View argument throws ClassCastException. A parent that is not a View yields null.
        View view = (View) o;
        ViewParent parent = view.getParent();
        return parent instanceof View ? parent : null;
    }
}
