/*
 * Reports whether the app may post notifications. On API 24 and later it asks NotificationManager
 * directly. On older releases it reads the hidden OP_POST_NOTIFICATION op and checkOpNoThrow from
 * AppOpsManager by reflection, then compares the resulting mode with MODE_ALLOWED. The constructor
 * stores the context and fetches the notification manager that notificationsEnabled relies on.
 */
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.notificationManager.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager)this.context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = this.context.getApplicationInfo();
            // The uid and package name identify this app to checkOpNoThrow.
            String pkg = this.context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // Starts true, and every reflection failure below also yields true, so an op that
            // cannot be read never reports notifications as blocked.
            boolean result = true;

            // Before API 24 the notification app-op is only reachable through reflection
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int opPostNotification = ((Integer) opPostNotificationField.get(Integer.class)).intValue();
                Object mode = checkOpNoThrowMethod.invoke(appOps, new Object[]{opPostNotification, uid, pkg});
                // Any mode other than MODE_ALLOWED, such as MODE_IGNORED, counts as disabled.
                result = (int) mode == AppOpsManager.MODE_ALLOWED;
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

            return result;
        }
    }

    static {

        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        this.context = context;

        Object manager = this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager = (NotificationManager) manager;
    }
}
