/*
 * Runs the app from its launcher activity for eight simulated seconds. Each second it builds any
 * newly started activity, answers its permission request and feeds a GPS fix. It then prints the
 * front screen's class and visible texts, plus those of any showing dialog, whenever that line
 * changes.
 */
package ralrorix.com.yunxicalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, Robolectric as host (README): prints each screen in front with its texts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixGeocoder.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        String shown = "";
        for (int second = 0; second < 8; second++) {
            if (next != null && next.getComponent() != null) {
                // setup runs create, start and resume, so the activity's permission request and
                // first frames exist before they are read.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
                if (request != null) {
                    // Run with -Dgrant=false to deny; any other value, or none, grants.
                    boolean grant = !"false".equals(System.getProperty("grant"));
                    if (grant) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    }
                    // Robolectric records the request but does not answer it, so the result goes
                    // in by hand: one entry, 0 if granted or -1 if denied.
                    front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant ? 0 : -1});
                    // Without the city property the fix is unnamed; district and street are always
                    // null here.
                    FixGeocoder.fix(System.getProperty("city"), System.getProperty("province"), null, null);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            String now = front.getClass().getSimpleName() + ":" + texts(front.getWindow().getDecorView())
                    + (dialog != null && dialog.isShowing() ? " | dialog:" + texts(dialog.getWindow().getDecorView()) : "");
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // When nothing new was started next is null, so front stays the same screen.
            next = shadowOf(front).getNextStartedActivity();
        }
    }

    private static String texts(View view) {
        String texts = view.isShown() && view instanceof TextView ? " " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
