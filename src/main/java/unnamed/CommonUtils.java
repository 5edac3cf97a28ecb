/*
 * Gathers static helpers that Android views, theme lookups, LiveData wiring, argument checks and
 * string handling share. View and layout-param helpers change their argument and return it, so
 * calls can be nested. The theme and attribute readers each get a TypedArray from the context,
 * read one slot by index and recycle it. The LiveData helpers build a MediatorLiveData and
 * register observers on the sources. The only shared mutable state is the buyScreenShown flag,
 * which limits the purchase screen to one launch per process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.ixvabex.billing.BuyAppActivity;
import com.ixvabex.loopplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Static helpers for views, theme attributes, LiveData, argument checks and text. Most view helpers
 * return their argument so calls can be chained.
 */
public class CommonUtils {
    /**
     * Set the first time showBuyScreen starts the purchase activity. Nothing here clears it, so it
     * stays true for the life of the process.
     */
    public static boolean buyScreenShown;
    /**
     * The attribute arrays below act as styleable arrays for the read*Attr helpers. The index
     * passed to those helpers is a position in the array, so for example VALUE_ITEM_ATTRS with
     * index 2 reads R.attr.value.
     */
    public static final int[] SHOW_ACTIVITY_ATTRS = {R.attr.showActivity};
    public static final int[] LINK_ITEM_ATTRS = {R.attr.icon, R.attr.link, R.attr.text};
    public static final int[] VALUE_ITEM_ATTRS = {R.attr.icon, R.attr.label, R.attr.value};
    public static final int[] BOOLEAN_ITEM_ATTRS = {R.attr.booleanValue, R.attr.icon, R.attr.label};
    public static final int[] ACTIVITY_NAVIGATOR_ATTRS = {android.R.attr.name, R.attr.action, R.attr.data,
            R.attr.dataPattern, R.attr.targetPackage};
    public static final int[] NAV_HOST_ATTRS = {R.attr.navGraph};
    public static final int[] NAV_INCLUDE_ATTRS = {R.attr.graph};

    /**
     * Resolves attr against the context's theme and returns it as a color, or 0 when it has no
     * value. The array is recycled before returning.
     */
    public static final int getThemeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{attr});
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(t\u2026e.data, intArrayOf(attr))");
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static final void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static final ViewGroup.LayoutParams withHeight(ViewGroup.LayoutParams params, int height) {
        params.height = height;
        return params;
    }

    public static final LinearLayout setHorizontal(LinearLayout layout) {
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    public static final LinearLayout.LayoutParams withCenterGravity(LinearLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        return params;
    }

    // Replaces each "%s" in order; arguments left over are appended in square brackets.
    public static String lenientFormat(String template, Object... args) {
        String text = String.valueOf(template);
        int argIndex = 0;
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int nameLength = className.length() + 1;
                    int objectCapacity = String.valueOf(hash).length() + nameLength;
                    String objectString = new StringBuilder(objectCapacity).append(className).append('@').append(hash)
                            .toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String description = String.valueOf(objectString);
                    logger.log(level,
                            description.length() != 0 ? "Exception during lenientFormat for ".concat(description)
                            : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    int prefixLength = String.valueOf(objectString).length() + 9;
                    int resultCapacity = exceptionName.length() + prefixLength;
                    arg = new StringBuilder(resultCapacity).append("<").append(objectString).append(" threw ")
                            .append(exceptionName).append(">").toString();
                }
            }
            args[index] = arg;
        }
        int length = text.length();
        // Only a capacity guess: 16 characters per argument plus the template length.
        int capacity = args.length * 16 + length;
        StringBuilder builder = new StringBuilder(capacity);
        int templateStart = 0;
        // Stops early when no "%s" is left. argIndex then points at the first unused argument for
        // the bracketed tail.
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = text.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(text, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }
        // Copies whatever template text follows the last replaced placeholder, or the whole
        // template if there was no placeholder.
        builder.append(text, templateStart, text.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns a one-element list that can't be changed.
     */
    public static final List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * The result is a mediator that listens to both sources. Each source gets an observer built
     * from the result, the operation and the other source, tagged 0 or 1.
     */
    public static final LiveData mergeLiveData(LiveData source1, LiveData source2, Function2 operation) {
        Intrinsics.checkNotNullParameter(source1, "source1");
        Intrinsics.checkNotNullParameter(source2, "source2");
        MediatorLiveData result = new MediatorLiveData<>();
        result.addSource(source1, new PairSourceObserver(result, operation, source2, 0));
        result.addSource(source2, new PairSourceObserver(result, operation, source1, 1));
        return result;
    }

    /**
     * The source gets an observer built from the result and transform, tagged 0.
     */
    public static final LiveData mapSource(LiveData source1, Function1 transform) {
        Intrinsics.checkNotNullParameter(source1, "source1");
        MediatorLiveData result = new MediatorLiveData<>();
        result.addSource(source1, new MappingObserver(result, transform, 0));
        return result;
    }

    /**
     * The listener is built from both the action and the view.
     */
    public static final View setClickAction(View view, Function1 action) {
        view.setOnClickListener(new ClickActionListener(action, view));
        return view;
    }

    public static final View setPaddingValues(View view, int start, int top, int end, int bottom) {
        view.setPadding(start, top, end, bottom);
        return view;
    }

    /**
     * Cuts the text at its first dot, so "12.5" gives "12" and ".x" gives "". Text without a dot
     * is returned unchanged.
     */
    public static final String substringBeforeDot(String text) {
        int dotIndex = text.indexOf('.');
        if (dotIndex >= 0) {
            text = text.substring(0, dotIndex);
            Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return text;
    }

    /**
     * The search starts at the view's parent, not the view itself. It moves up the parent chain
     * and returns the context of the first parent View whose context is an Activity, or null once
     * the chain ends.
     */
    public static final Activity getActivityFromView(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewParent parent = view.getParent();
        while (true) {
            Context context = null;
            if (parent == null || (parent instanceof View ? ((View) parent).getContext() : null) instanceof Activity) {
                return (Activity) (parent != null && parent instanceof View ? ((View) parent).getContext() : context);
            }
            parent = parent.getParent();
        }
    }

    /**
     * Throws IllegalArgumentException if the theme has no selectableItemBackground. The view is
     * also made clickable and focusable so that the background's pressed and focused states can
     * appear.
     */
    public static final View setSelectableBackground(View view) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data,
                new int[]{android.R.attr.selectableItemBackground});
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(t\u2026e.data, intArrayOf(attr))");
        if (!array.hasValue(0)) {
            throw new IllegalArgumentException("Attribute not defined in set.");
        }
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        view.setBackgroundResource(resourceId);
        view.setClickable(true);
        view.setFocusable(true);
        return view;
    }

    public static final void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * If there is no current activity, it returns without setting the flag, so a later call can
     * still open the screen. Once the screen has been started, later calls do nothing.
     */
    public static final void showBuyScreen() {
        Activity activity = ViewUtilsBase.Companion.getActivity();
        if (activity == null) {
            return;
        }
        if (buyScreenShown) {
            return;
        }
        buyScreenShown = true;
        activity.startActivity(new Intent(activity, BuyAppActivity.class));
    }

    /**
     * Does the same lookup as getThemeColor: attr resolved from the theme, 0 when it has no value.
     */
    public static final int resolveThemeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{attr});
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(t\u2026e.data, intArrayOf(attr))");
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Always throws, so callers can use it on the branch where an index counter has gone past
     * Integer.MAX_VALUE.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Both branches use SRC_IN, which replaces the drawable's colors with color and keeps the
     * drawable's alpha. The BlendModeColorFilter path applies only on API 29 and above.
     */
    public static final Drawable applyTint(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @CanIgnoreReturnValue
    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    // Splits "a-b" into a pair, "b" up to its first dot; any other text becomes a pair of the
    // same value.
    public static final Pair parseDashPair(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Counts every dash because a text with two or more dashes must fall through to the
        // same-value pair.
        int dashCount = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == '-') {
                dashCount++;
            }
        }
        if (dashCount == 1) {
            List parts = StringsKt.split(text, new char[]{'-'}, false, 0);
            return new Pair<>(StringsKt.trim((String) parts.get(0)).toString(),
                    StringsKt.trim(substringBeforeDot((String) parts.get(1))).toString());
        }
        String trimmed = StringsKt.trim(substringBeforeDot(text)).toString();
        return new Pair<>(trimmed, trimmed);
    }

    /**
     * Returns the same instance when there are no ASCII capitals. Otherwise it copies the
     * characters once, starting the change at the first capital, so "aBc" gives "abc". Non-ASCII
     * letters are left as they are.
     */
    public static String toAsciiLowerCase(String text) {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            char current = text.charAt(index);
            if ((current >= 'A' && current <= 'Z' ? 1 : 0) != 0) {
                char[] chars = text.toCharArray();
                for (; index < length; index++) {
                    char letter = chars[index];
                    if ((letter >= 'A' && letter <= 'Z' ? 1 : 0) != 0) {
                        // Flipping bit 0x20 switches the ASCII letter case.
                        chars[index] = (char) (letter ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return text;
    }

    /**
     * Mirrors toAsciiLowerCase: same instance when there is no a-z letter, otherwise "aBc" gives
     * "ABC". XOR with 0x20 clears the lowercase bit.
     */
    public static String toAsciiUpperCase(String text) {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            char current = text.charAt(index);
            if ((current >= 'a' && current <= 'z' ? 1 : 0) != 0) {
                char[] chars = text.toCharArray();
                for (; index < length; index++) {
                    char letter = chars[index];
                    if ((letter >= 'a' && letter <= 'z' ? 1 : 0) != 0) {
                        chars[index] = (char) (letter ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return text;
    }

    /**
     * The message is converted only when the check fails.
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Throws a NullPointerException when the LiveData has no value yet, for example before
     * anything has been posted to it.
     */
    public static final <T> T getNonNullValue(LiveData<T> data) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        T value = data.getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }

    /**
     * Uses String.format, unlike lenientFormat, so the format must use standard specifiers, and a
     * mismatch throws during the throw itself.
     */
    public static void checkStateFormat(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(format, args));
        }
    }

    public static final ViewGroup.LayoutParams withWidth(ViewGroup.LayoutParams params, int width) {
        params.width = width;
        return params;
    }

    public static final ImageView setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        return view;
    }

    /**
     * Checking references first covers two nulls and the same object. A null first with a non-null
     * second gives false.
     */
    public static boolean equal(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Skipped in the layout editor so the preview shows the view fully opaque. Otherwise it starts
     * at alpha 0 and fades to 1 after delay milliseconds.
     */
    public static final View fadeIn(View view, long duration, long delay) {
        if (!view.isInEditMode()) {
            view.setAlpha(0.0F);
            view.animate().setDuration(duration).alpha(1.0F).setStartDelay(delay).start();
        }
        return view;
    }

    /**
     * Starts amount pixels off along X and transparent, then moves to its laid-out position while
     * fading in.
     */
    public static final View slideInHorizontal(View view, long duration, long delay, float amount) {
        if (!view.isInEditMode()) {
            view.setAlpha(0.0F);
            view.setTranslationX(amount);
            view.animate().alpha(1.0F).translationX(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
        return view;
    }

    /**
     * Unlike slideInHorizontal, this also makes the view VISIBLE, so it works on a view that was
     * hidden.
     */
    public static final View slideInVertical(View view, long duration, long delay, float amount) {
        if (!view.isInEditMode()) {
            view.setAlpha(0.0F);
            view.setTranslationY(amount);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0F).translationY(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
        return view;
    }

    /**
     * Throws NullPointerException with "Both parameters are null" only when both are null.
     */
    public static Object firstNonNull(Object first, Object second) {
        if (first != null) {
            return first;
        }
        Objects.requireNonNull(second, "Both parameters are null");
        return second;
    }

    /**
     * The navigation icon is tinted in place and then forced to full opacity. Each menu icon is
     * mutated first, so the tint does not spread to other users of the same drawable resource.
     */
    public static final void tintToolbar(Toolbar toolbar, int color) {
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            applyTint(navigationIcon, color);
        }
        Drawable currentNavigationIcon = toolbar.getNavigationIcon();
        if (currentNavigationIcon != null) {
            currentNavigationIcon.setAlpha(255);
        }
        int size = toolbar.getMenu().size();
        for (int index = 0; index < size; index++) {
            Drawable icon = toolbar.getMenu().getItem(index).getIcon();
            if (icon != null) {
                icon.mutate();
                applyTint(icon, color);
            }
        }
    }

    /**
     * Unwraps nested ContextWrapper base contexts until it reaches an Application. It throws
     * IllegalStateException if the chain ends without one.
     */
    public static Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context current = context;
        while (current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
            if (current instanceof Application) {
                return (Application) current;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    /**
     * Any Throwable while reading is swallowed and defaultValue is returned. The same goes for the
     * drawable and string readers below.
     */
    public static final boolean readBooleanAttr(View view, AttributeSet attrs, int[] styleable, int index,
            boolean defaultValue) {
        try {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, styleable);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttributes(attrs, styleable)");
            defaultValue = array.getBoolean(index, defaultValue);
            array.recycle();
        } catch (Throwable e) {}
        return defaultValue;
    }

    /**
     * Uses the system display density and truncates. For example, 10 dp at a density of 2.75 gives
     * 27 px.
     */
    public static final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final Drawable readDrawableAttr(View view, AttributeSet attrs, int[] styleable, int index,
            Drawable defaultValue) {
        try {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, styleable);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttributes(attrs, styleable)");
            Drawable drawable = array.getDrawable(index);
            // A missing attribute leaves the default in place.
            if (drawable != null) {
                defaultValue = drawable;
            }
            array.recycle();
        } catch (Throwable e) {}
        return defaultValue;
    }

    /**
     * Returns -1 for an empty list.
     */
    public static final int lastIndex(List list) {
        return list.size() - 1;
    }

    public static final String readStringAttr(View view, AttributeSet attrs, int[] styleable, int index,
            String defaultValue) {
        try {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, styleable);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttributes(attrs, styleable)");
            String string = array.getString(index);
            // A missing or null attribute keeps the default.
            if (string != null) {
                defaultValue = string;
            }
            array.recycle();
        } catch (Throwable e) {}
        return defaultValue;
    }

    public static final boolean isOneOrTwo(int value) {
        return value == 1 || value == 2;
    }

    /**
     * Adds 0.5 and then truncates, so 10 × 2 / 3 = 6.67 gives 7. A negative result truncates
     * toward zero, so -1.6 gives -1.
     */
    public static int scaleRounded(double value, int numerator, int denominator) {
        return (int) (value * 1.0 * numerator / denominator + 0.5);
    }
}
