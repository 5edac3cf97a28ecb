package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Watches touches on a view and, once a drag leaves the view's bounds or a long press fires,
 * forwards the rest of the gesture to a popup's dropdown.
 */
public abstract class ForwardingTouchListener
    implements android.view.View.OnTouchListener, android.view.View.OnAttachStateChangeListener {
    public Runnable pendingLongPress;
    public Runnable pendingTap;
    public final float touchSlop;
    public final int tapTimeout;
    public final int tmpLocation[] = new int[2];
    public final int longPressTimeout;
    public final View view;
    public boolean forwarding;
    public int activePointerId;

    public ForwardingTouchListener(View view1) {
        pendingTap = null;
        pendingLongPress = null;
        forwarding = false;
        view = view1;
        view1.setLongClickable(true);
        view1.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view1.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The long-press delay is the midpoint of the tap timeout and the system long-press
        // timeout, e.g. 100 and 500 ms give 300 ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public final void cancelPending() {
        if(pendingLongPress != null)
            view.removeCallbacks(pendingLongPress);
        if(pendingTap != null)
            view.removeCallbacks(pendingTap);
    }

    public abstract PopupDelegate getPopup();

    public abstract boolean onForwardingStarted();

@Override
public boolean onTouch(View v, MotionEvent motionevent) {
    // Holds the state from before this event, so the event that ends forwarding is still reported
    // as consumed.
    boolean flag = forwarding;
    boolean flag1;
    if(!flag) {
        View src = view;
        boolean flag4 = false;
        if(src.isEnabled()) {
            switch(motionevent.getActionMasked()) {
           default:
               break;

               case 0: // '\0'
                   activePointerId = motionevent.getPointerId(0);
                   if(pendingTap == null)
                       pendingTap = new DisallowInterceptRunnable();
                   // Both runnables are reused across gestures and only re-posted, never
                   // re-created.
                   src.postDelayed(pendingTap, tapTimeout);
                   if(pendingLongPress == null)
                       pendingLongPress = new LongPressRunnable();
                   src.postDelayed(pendingLongPress, longPressTimeout);
                   break;
               case 2: // '\002'
                   int i = motionevent.findPointerIndex(activePointerId);
                   if(i >= 0) {
                       float f = motionevent.getX(i);
                       float f1 = motionevent.getY(i);
                       float f2 = touchSlop;
                       boolean flag3;
                       // A pointer counts as inside while within touchSlop of the view's local
                       // bounds, e.g. width 200 and slop 16 accept x from -16 up to but not
                       // including 216.
                       if(f >= -f2 && f1 >= -f2 && f < (float)(src.getRight() - src.getLeft()) + f2 && f1 < (float)(src.getBottom() - src.getTop()) + f2)
                           flag3 = true;
                       else
                           flag3 = false;
                       if(!flag3) {
                           // Leaving the bounds drops any pending tap or long-press callbacks
                           // before forwarding is attempted.
                           cancelPending();
                           src.getParent().requestDisallowInterceptTouchEvent(true);
                           flag4 = true;
                       }
                   }
                   break;

               case 1: // '\001'
                   cancelPending();
                   break;

               case 3: // '\003'
                   cancelPending();
                   break;
           }
        }
        // Forwarding starts only if the pointer left the bounds on this event and the subclass
        // accepts.
        flag1 = flag4 && onForwardingStarted();
        if(flag1) {
            long l = SystemClock.uptimeMillis();
            // A synthetic ACTION_CANCEL (action 3) makes the source view drop its own pressed or
            // click state.
            motionevent = MotionEvent.obtain(l, l, 3, 0.0F, 0.0F, 0);
            view.onTouchEvent(motionevent);
            motionevent.recycle();
        }
    } else {
        View src = view;
        PopupDelegate delegate = getPopup();
        boolean flag6 = false;
        if(delegate != null && delegate.isShowing()) {
            // The popup's content view must be a DropdownView or this cast throws.
            DropdownView ddw = (DropdownView)delegate.getContentView();
            if(ddw != null && ddw.isShown()) {
                // Move the event from the source view's coordinates into the dropdown's
                MotionEvent dstEvent = MotionEvent.obtainNoHistory(motionevent);
                src.getLocationOnScreen(tmpLocation);
                dstEvent.offsetLocation(tmpLocation[0], tmpLocation[1]);
                ddw.getLocationOnScreen(tmpLocation);
                dstEvent.offsetLocation(-tmpLocation[0], -tmpLocation[1]);
                boolean flag7 = ddw.forwardTouchEvent(dstEvent, activePointerId);
                dstEvent.recycle();
                int action = motionevent.getActionMasked();
                // Forwarding continues only while the dropdown accepts the event and the action is
                // neither up (1) nor cancel (3).
                flag6 = flag7 && action != 1 && action != 3;
            }
        }
        // dismissPopup always returns true, so the popup is dismissed and forwarding ends whenever
        // flag6 is false.
        flag1 = flag6 || !dismissPopup();
    }
    forwarding = flag1;
    return flag1 || flag;
}

@Override
public void onViewAttachedToWindow(View arg0) {
}

@Override
public void onViewDetachedFromWindow(View v1) {
    // Detaching ends any forwarding and clears the tracked pointer.
    forwarding = false;
    activePointerId = MotionEvent.INVALID_POINTER_ID;
    if(pendingTap != null)
        view.removeCallbacks(pendingTap);
}


public boolean dismissPopup()
{
    PopupDelegate popupmenu = getPopup();
    if(popupmenu != null && popupmenu.isShowing())
        popupmenu.dismiss();
    // Always true, whether or not a popup was showing.
    return true;
}








/**
 * Runs after the tap timeout so the parent cannot intercept the gesture, e.g. to scroll.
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



public class LongPressRunnable
    implements Runnable {

    @Override
    public void run() {
        // Clears both pending callbacks so the tap runnable cannot run after this one.
        cancelPending();
        View view2 = view;
        if(view2.isEnabled())
            if(!view2.isLongClickable() && onForwardingStarted()) {
                view2.getParent().requestDisallowInterceptTouchEvent(true);
                long l = SystemClock.uptimeMillis();
                MotionEvent motionevent = MotionEvent.obtain(l, l, 3, 0.0F, 0.0F, 0);
                view2.onTouchEvent(motionevent);
                motionevent.recycle();
                // Set only after the cancel event, so later events go to the dropdown branch.
                forwarding = true;
            }
    }
}

}
