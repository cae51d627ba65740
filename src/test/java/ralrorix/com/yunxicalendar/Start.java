package ralrorix.com.yunxicalendar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (README): starts the manifest's launcher activity,
 * answers the permission prompt as -Dgrant says, feeds the fix that -Dcity, -Dprovince, -Ddistrict
 * and -Dstreet name, runs the main looper through the splash ad and prints each screen in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixGeocoder.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = open(intent);
        String shown = show(front, "");
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            if (Boolean.parseBoolean(System.getProperty("grant", "true"))) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            System.out.println("permissions " + (results[0] == 0 ? "granted" : "denied"));
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        if (System.getProperty("city") != null) {
            FixGeocoder.fix(System.getProperty("city"), System.getProperty("province"),
                    System.getProperty("district"), System.getProperty("street"));
        }
        for (int second = 0; second < 8; second++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                front = open(next);
            }
            shown = show(front, shown);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Prints the activity in front, or the dialog over it, with its visible texts, when they changed. */
    private static String show(Activity front, String shown) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        View screen = (onDialog ? dialog.getWindow() : front.getWindow()).getDecorView();
        String now = front.getClass().getSimpleName() + (onDialog ? " (dialog)" : "") + ": " + texts(screen, new ArrayList<>());
        if (!now.equals(shown)) {
            System.out.println(now);
        }
        return now;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<CharSequence> texts(View view, List<CharSequence> texts) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
