/*
 * Routes SplashActivity's need for location, phone-state and storage permissions.
 * onNeedWithPermissionCheck calls onNeed when all are held, hands a PermissionRequest to
 * onShowRationale when the system says a rationale is due, and otherwise asks the system using
 * request code 2. onRequestPermissionsResult, fed from the activity's override, then calls onNeed
 * if every permission was granted or onDenied if not.
 */
package ralrorix.com.yunxicalendar.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Results carrying any other code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_ONNEED = 2;

    private static final String[] PERMISSION_ONNEED = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void onNeedWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEED)) {
            target.onNeed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
            target.onShowRationale(new SplashActivityOnNeedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONNEED:
                // Passes only when all entries are granted; a single refusal leads to onDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onNeed();
                } else {
                    target.onDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class SplashActivityOnNeedPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityOnNeedPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.onDenied();
        }
    }
}
