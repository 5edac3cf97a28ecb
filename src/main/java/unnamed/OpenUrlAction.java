package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class OpenUrlAction extends BaseLambda implements OneArgFunction {

    public final IconLinkView owner;

    public OpenUrlAction(IconLinkView owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object it) {
        // The argument is only null-checked; the URL comes from the owner view.
        NullChecks.checkNotNullParameter((IconLinkView) it, "it");
        Activity activity = CommonUtils.getActivityFromView(this.owner);
        // Does nothing when the view has no activity.
        if (activity != null) {
            String url = this.owner.linkUrl;
            NullChecks.checkNotNullParameter(url, "url");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
        return UnitResult.INSTANCE;
    }
}
