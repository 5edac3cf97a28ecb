/*
 * Single-argument function that opens the owning IconLinkView's linkUrl with an ACTION_VIEW
 * intent, started from the activity that hosts that view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenUrlAction extends Lambda implements Function1 {

    public final IconLinkView owner;

    public OpenUrlAction(IconLinkView owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object it) {
        // The argument is only null-checked; the URL always comes from owner, never from the
        // argument.
        Intrinsics.checkNotNullParameter((IconLinkView) it, "it");
        Activity activity = CommonUtils.getActivityFromView(this.owner);
        // When the view has no host activity, nothing is launched and Unit is still returned.
        if (activity != null) {
            String url = this.owner.linkUrl;
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
