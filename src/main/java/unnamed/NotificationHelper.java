package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationHelper {

    public final Context context;
    public final NotificationManager notificationManager;


    public final boolean notificationsEnabled() {
        // API 24 and up can ask NotificationManager directly.
        if (Build.VERSION.SDK_INT >= 24) {
            return this.notificationManager.areNotificationsEnabled();
        } else {
            // The app-op is checked for this app's own uid and package.
            AppOpsManager appOps = (AppOpsManager)this.context.getSystemService("appops");
            ApplicationInfo appInfo = this.context.getApplicationInfo();
            String pkg = this.context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            boolean result = true;

            // Before API 24 the notification app-op is only reachable through reflection
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = ((Integer) opPostNotificationValue.get(Integer.class)).intValue();
                Object o = checkOpNoThrowMethod.invoke(appOps, new Object[]{value, uid, pkg});
                // Only MODE_ALLOWED counts as enabled. Every other mode reads as disabled.
                result = (int) o == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException e) {
                result = true;
            } catch (NoSuchMethodException e) {
                result = true;
            } catch (NoSuchFieldException e) {
                result = true;
            } catch (InvocationTargetException e) {
                result = true;
            } catch (IllegalAccessException e) {
                result = true;
            } catch (RuntimeException e) {
                result = true;
            }

            return (boolean)result;
        }
    }

    static {

        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        this.context = context;

        // Looked up once here; notificationsEnabled uses it only on API 24 and up.
        Object manager = this.context.getSystemService("notification");
        this.notificationManager = (NotificationManager) manager;
    }
}
