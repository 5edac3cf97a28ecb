/*
 * Forwards a drag that starts on a source view into a popup's dropdown. While not forwarding,
 * onTouch tracks the active pointer and on DOWN posts two delayed runnables: one stops the parent
 * from intercepting, the other may start forwarding early. Leaving the view's bounds, grown by
 * touch slop, or the long-press runnable firing asks onForwardingStarted whether to begin. Once it
 * agrees, each later event is moved into the dropdown's coordinates until the dropdown rejects it
 * or the gesture ends, and then the popup is dismissed. Subclasses supply the popup and the start
 * decision.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener
    implements android.view.View.OnTouchListener, android.view.View.OnAttachStateChangeListener {
    public Runnable pendingLongPress;
    public Runnable pendingDisallowIntercept;
    public final float touchSlop;
    public final int tapTimeout;
    /**
     * Scratch buffer reused for screen locations while moving events into the dropdown, so no
     * array is allocated per event.
     */
    public final int tmpLocation[] = new int[2];
    public final int longPressTimeout;
    public final View view;
    public boolean forwarding;
    /**
     * Pointer id taken on DOWN; MOVE reads only this pointer's coordinates, and detach resets it
     * to INVALID_POINTER_ID.
     */
    public int activePointerId;

    public ForwardingTouchListener(View view) {
        pendingDisallowIntercept = null;
        pendingLongPress = null;
        forwarding = false;
        this.view = view;
        view.setLongClickable(true);
        // Registering for attach changes lets onViewDetachedFromWindow stop forwarding when the
        // view leaves its window.
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and long-press timeouts, e.g. a 500 ms long press and a 100 ms
        // tap give 300 ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    /**
     * Removes whichever runnables exist; used on UP, CANCEL, on leaving the bounds and when the
     * long-press runnable fires.
     */
    public final void cancelPending() {
        if(pendingLongPress != null)
            view.removeCallbacks(pendingLongPress);
        if(pendingDisallowIntercept != null)
            view.removeCallbacks(pendingDisallowIntercept);
    }

    public abstract PopupDelegate getPopup();

    public abstract boolean onForwardingStarted();

@Override
public boolean onTouch(View v, MotionEvent motionevent) {
    // Kept so the return value still reports the event as consumed on the event that ends
    // forwarding.
    boolean wasForwarding = forwarding;
    boolean forwardingNow;
    if(!wasForwarding) {
        View src = view;
        boolean leftBounds = false;
        if(src.isEnabled()) {
            switch(motionevent.getActionMasked()) {
           default:
               break;

               case MotionEvent.ACTION_DOWN:
                   activePointerId = motionevent.getPointerId(0);
                   // Each runnable is created once and reused for later gestures.
                   if(pendingDisallowIntercept == null)
                       pendingDisallowIntercept = new DisallowInterceptRunnable();
                   src.postDelayed(pendingDisallowIntercept, tapTimeout);
                   if(pendingLongPress == null)
                       pendingLongPress = new LongPressRunnable();
                   src.postDelayed(pendingLongPress, longPressTimeout);
                   break;
               case MotionEvent.ACTION_MOVE:
                   // findPointerIndex gives -1 when the tracked pointer is not in this event, and
                   // the move is then ignored.
                   int pointerIndex = motionevent.findPointerIndex(activePointerId);
                   if(pointerIndex >= 0) {
                       float x = motionevent.getX(pointerIndex);
                       float y = motionevent.getY(pointerIndex);
                       boolean insideBounds;
                       // The bounds are the view's width and height grown by touchSlop on every
                       // side, e.g. a 100x40 view with slop 8 accepts x from -8 to just under 108.
                       if(x >= -touchSlop && y >= -touchSlop && x < (float)(src.getRight() - src.getLeft()) + touchSlop && y < (float)(src.getBottom() - src.getTop()) + touchSlop)
                           insideBounds = true;
                       else
                           insideBounds = false;
                       if(!insideBounds) {
                           cancelPending();
                           // Once the pointer leaves the bounds, the parent is told not to
                           // intercept so the drag stays with this view.
                           src.getParent().requestDisallowInterceptTouchEvent(true);
                           leftBounds = true;
                       }
                   }
                   break;

               case MotionEvent.ACTION_UP:
                   cancelPending();
                   break;

               case MotionEvent.ACTION_CANCEL:
                   cancelPending();
                   break;
           }
        }
        // Because of the short-circuit, onForwardingStarted is only asked after the pointer has
        // left the bounds during this event.
        forwardingNow = leftBounds && onForwardingStarted();
        if(forwardingNow) {
            long now = SystemClock.uptimeMillis();
            // A synthetic ACTION_CANCEL makes the source view drop its own pressed or
            // click state.
            motionevent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            view.onTouchEvent(motionevent);
            motionevent.recycle();
        }
    } else {
        View src = view;
        PopupDelegate delegate = getPopup();
        boolean keepForwarding = false;
        // If there is no popup showing, or its dropdown is missing or hidden, keepForwarding stays
        // false and forwarding ends.
        if(delegate != null && delegate.isShowing()) {
            DropdownView dropdown = (DropdownView)delegate.getContentView();
            if(dropdown != null && dropdown.isShown()) {
                // Move the event from the source view's coordinates into the dropdown's
                MotionEvent dstEvent = MotionEvent.obtainNoHistory(motionevent);
                // Example: source at screen (10,200), dropdown at (0,250); an event at (5,60)
                // becomes (15,260) and then (15,10).
                src.getLocationOnScreen(tmpLocation);
                dstEvent.offsetLocation(tmpLocation[0], tmpLocation[1]);
                dropdown.getLocationOnScreen(tmpLocation);
                dstEvent.offsetLocation(-tmpLocation[0], -tmpLocation[1]);
                boolean dropdownHandled = dropdown.forwardTouchEvent(dstEvent, activePointerId);
                dstEvent.recycle();
                int action = motionevent.getActionMasked();
                // Forwarding continues only while the dropdown accepts the event and the action is
                // neither up nor cancel.
                keepForwarding = dropdownHandled && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            }
        }
        // dismissPopup always returns true, so the popup is dismissed and forwarding ends whenever
        // keepForwarding is false.
        forwardingNow = keepForwarding || !dismissPopup();
    }
    forwarding = forwardingNow;
    // True while forwarding and also on the event that ends it, so the listener consumes the whole
    // forwarded gesture.
    return forwardingNow || wasForwarding;
}

@Override
public void onViewAttachedToWindow(View arg0) {
}

@Override
public void onViewDetachedFromWindow(View v1) {
    // Detaching ends forwarding and removes the pending disallow-intercept runnable.
    forwarding = false;
    activePointerId = MotionEvent.INVALID_POINTER_ID;
    if(pendingDisallowIntercept != null)
        view.removeCallbacks(pendingDisallowIntercept);
}


public boolean dismissPopup()
{
    // Calls dismiss only when a popup exists and is showing.
    PopupDelegate popup = getPopup();
    if(popup != null && popup.isShowing())
        popup.dismiss();
    return true;
}








/**
 * Posted on DOWN after tapTimeout, so a press held that long stops the parent from intercepting
 * later moves.
 */
public class DisallowInterceptRunnable
    implements Runnable {

    @Override
    public void run() {
        android.view.ViewParent viewparent = view.getParent();
        if(viewparent != null)
            viewparent.requestDisallowInterceptTouchEvent(true);
    }
}



/**
 * Posted on DOWN after longPressTimeout; when it runs it can start forwarding without the pointer
 * leaving the bounds.
 */
public class LongPressRunnable
    implements Runnable {

    @Override
    public void run() {
        // Clears the other pending runnable before deciding.
        cancelPending();
        View view2 = view;
        if(view2.isEnabled())
            if(!view2.isLongClickable() && onForwardingStarted()) {
                view2.getParent().requestDisallowInterceptTouchEvent(true);
                long now = SystemClock.uptimeMillis();
                MotionEvent motionevent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                view2.onTouchEvent(motionevent);
                motionevent.recycle();
                forwarding = true;
            }
    }
}

}
