// Stand-in for AndroidUtilCode (com.blankj.utilcode): runtime permission requests. request()
// asks only for the permissions the manifest declares; when all are granted the callback's
// onGranted runs at once, else PermissionUtils$PermissionActivity (declared in the manifest) asks
// the system and reports back: onGranted when all were granted, onDenied otherwise.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    private static PermissionUtils sPending;

    private final Set<String> permissions = new LinkedHashSet<>();
    private FullCallback fullCallback;
    private final List<String> granted = new ArrayList<>();
    private final List<String> toRequest = new ArrayList<>();

    private PermissionUtils(String... groups) {
        Set<String> declared = declaredPermissions();
        for (String group : groups) {
            for (String p : PermissionConstants.getPermissions(group)) {
                if (declared.contains(p)) permissions.add(p);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public void request() {
        Application app = Utils.getApp();
        granted.clear();
        toRequest.clear();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(app, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
            else toRequest.add(p);
        }
        if (toRequest.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (fullCallback != null) fullCallback.onGranted(new ArrayList<>(permissions));
            return;
        }
        sPending = this;
        Activity top = Utils.getTopActivity();
        Intent intent = new Intent(top != null ? top : app, PermissionActivity.class);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }

    private void onResult(Activity activity, String[] asked, int[] results) {
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                if (!activity.shouldShowRequestPermissionRationale(asked[i])) deniedForever.add(asked[i]);
            }
        }
        if (fullCallback == null) return;
        if (denied.isEmpty()) fullCallback.onGranted(granted);
        else fullCallback.onDenied(deniedForever, denied);
    }

    private static Set<String> declaredPermissions() {
        Application app = Utils.getApp();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) return new LinkedHashSet<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through: nothing declared
        }
        return new LinkedHashSet<>();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /** Asks the system for the pending request's permissions and reports the answer. */
    public static class PermissionActivity extends Activity {

        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils pending = sPending;
            if (pending == null || pending.toRequest.isEmpty()) {
                finish();
                return;
            }
            requestPermissions(pending.toRequest.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils pending = sPending;
            sPending = null;
            finish();
            if (pending != null && requestCode == REQUEST_CODE) pending.onResult(this, permissions, grantResults);
        }
    }
}
