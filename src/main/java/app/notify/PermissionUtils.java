package app.notify;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.core.app.AppOpsManagerCompat;

/**
 * App op helpers used when checking whether a permission is really granted.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * Returns the app op guarding this permission, or null when it has none.
     */
    public static String permissionToOp(String permission) {
        return AppOpsManagerCompat.permissionToOp(permission);
    }

    /**
     * Notes the op on behalf of packageName and returns its mode; 0 means allowed.
     */
    public static int noteProxyOp(Context context, String op, String packageName) {
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
    }

    /**
     * Direct AppOpsManager calls, for API 29 and later.
     */
    public static final class AppOpsHelper {
        private AppOpsHelper() {
        }

        public static AppOpsManager getAppOpsManager(Context context) {
            return (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }

        /**
         * Returns the mode of the op for this uid and package without noting it; 0 means allowed.
         * A null manager counts as errored.
         */
        public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) {
            if (manager == null) {
                return AppOpsManager.MODE_ERRORED;
            }
            return manager.unsafeCheckOpNoThrow(op, uid, packageName);
        }

        /**
         * The package name the context uses for app op checks.
         */
        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }
    }
}
