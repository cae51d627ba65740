/*
 * Each test starts SplashActivity through Robolectric, with or without the three permissions
 * granted, and moves the main looper's clock so timers fire. It then reads back the next activity
 * started, the rows left in litepal.db, and whether a GPS listener is still registered.
 * FixGeocoder, installed as Geocoder's shadow, lets each test choose the name a fix gets.
 */
package ralrorix.com.yunxicalendar.activity;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ralrorix.com.yunxicalendar.FixGeocoder;
import ralrorix.com.yunxicalendar.db.ADDataSQL;
import ralrorix.com.yunxicalendar.db.CityManageSQL;
import ralrorix.com.yunxicalendar.db.Constant;
import ralrorix.com.yunxicalendar.utils.dialog.ExitEditorDialog;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixGeocoder.class)
public class SplashActivityTest {

    private static final String MAIN = MainActivity.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each start, so next and the lifecycle calls act on the latest activity.
     */
    private ActivityController<SplashActivity> controller;

    private SplashActivity start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String next() {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String cities() {
        try (SQLiteDatabase db = app.openOrCreateDatabase("litepal.db", 0, null)) {
            // printf turns a NULL column into an empty string, so a row with only isDefault false
            // reads "  false   "; rows are joined by ';', and an empty table gives null.
            return DatabaseUtils.stringForQuery(db, "SELECT group_concat(printf('%s %s %s %s %s %s',"
                    + " city, cityCode, isDefault, province, district, standby1), ';') FROM CityManageSQL", null);
        }
    }

    private boolean locating() {
        return !shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty();
    }

    @Test
    public void launcherOpensSplashWithItsViewsBoundUntilDestroyedAndSavesTheAdRowOnce() {
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        SplashActivity a = start(false);
        assertTrue(a.ivSplashHolder.isShown());
        assertFalse(a.ivSkipView.isShown());
        controller.destroy();
        // ButterKnife's unbind nulls the bound fields, so a null ivSkipView shows that
        // BaseActivity.onDestroy ran.
        assertNull(a.ivSkipView);
        start(false);
        assertEquals(1, LitePal.findAll(ADDataSQL.class).size());
    }

    @Test
    public void theAdCountsDownIntoMainWaitsWhilePausedAndEndsOnSkipOrNoAd() {
        SplashActivity a = start(true);
        assertFalse(a.ivSplashHolder.isShown());
        for (int left = 5; left > 0; left--) {
            assertEquals("点击跳过 " + left, a.ivSkipView.getText().toString());
            assertNull(next());
            idle(1);
        }
        // The stub ticks at 5000 ms on creation and at 4000 to 1000 over the loop's first four
        // idles. Its fifth idle runs tick(0), which dismisses the ad, and MainActivity is checked
        // one second later.
        idle(1);
        assertEquals(MAIN, next());
        assertTrue(a.isFinishing());
        // 4600 ms reads 5, not 4, so the label does not truncate to whole seconds.
        a.onADTick(4600);
        assertEquals("点击跳过 5", a.ivSkipView.getText().toString());
        start(true);
        controller.pause();
        // While paused, six seconds pass with nothing started; resuming alone then starts
        // MainActivity, with no further idling.
        idle(6);
        assertNull(next());
        controller.resume();
        assertEquals(MAIN, next());
        start(true).ivSkipView.performClick();
        assertEquals(MAIN, next());
        // onNoAD is called by hand, since the stub never reports a missing ad.
        start(true).onNoAD(1);
        assertEquals(MAIN, next());
        Constant.OPENING_ADVERTISING = false;
        start(true);
        // The flag is static, so it is restored before the assertion to keep later tests running
        // with ads.
        Constant.OPENING_ADVERTISING = true;
        assertEquals(MAIN, next());
    }

    @Test
    public void promptAnswerOrDueRationaleDecideWhatFollows() {
        SplashActivity a = start(false);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        // Any -1 among the results shows the location hint dialog; all zeros, as in new int[3],
        // shows the skip view instead.
        a.onRequestPermissionsResult(2, null, new int[]{0, -1, 0});
        assertTrue(a.locationHintDialog.isShowing());
        a.onRequestPermissionsResult(2, null, new int[3]);
        assertTrue(a.ivSkipView.isShown());
        // With a rationale due for READ_PHONE_STATE, a fresh start asks again with code 2 and
        // shows no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        a = start(false);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.locationHintDialog);
    }

    @Test
    public void deniedDialogCancelsToTheAdOrOpensSettingsAndAsksAgainAfterASecond() throws Exception {
        SplashActivity a = start(false);
        a.onDenied();
        ExitEditorDialog dialog = a.locationHintDialog;
        dialog.getButton(ExitEditorDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the messages posted by the click, such as the dialog's dismissal.
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(a.ivSkipView.isShown());
        a.onDenied();
        assertSame(dialog, a.locationHintDialog);
        dialog.getButton(ExitEditorDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SplashActivity.SETTING, settings.requestCode);
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        Object asked = shadowOf(a).getLastRequestedPermission();
        controller.pause().resume();
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        // Resuming within a second of the last request asks nothing new, while a resume after 1001
        // ms of real sleep asks again, so the gap is timed on the wall clock.
        Thread.sleep(1001);
        controller.pause().resume();
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void onlyANamedListedCityReplacesTheSavedOnesAndStatusTwoOrFiveOrDestroyStops() {
        start(true);
        FixGeocoder.fix(null, null, null, null);
        assertTrue(locating());
        controller.destroy();
        assertFalse(locating());
        start(true);
        // An empty row saved first must be replaced by the located city, leaving one row.
        new CityManageSQL().save();
        FixGeocoder.fix("北京市", "北京市", "东城区", "长安街");
        assertEquals("北京 101010100 true 北京市 东城区 长安街", cities());
        assertFalse(locating());
        app.deleteDatabase("litepal.db");
        start(true);
        new CityManageSQL().save();
        FixGeocoder.fix("纽约", "纽约州", null, null);
        // A named city that is not listed leaves the empty row untouched, yet updates still stop.
        assertEquals("  false   ", cities());
        assertFalse(locating());
        app.deleteDatabase("litepal.db");
        SplashActivity a = start(true);
        // Status 1 keeps updates running while 2 and 5 stop them; onNeed re-registers, which the
        // final fix needs in order to be delivered.
        for (int status : new int[]{1, 2, 5}) {
            a.locationListener.onStatusUpdate("gps", status, "");
            assertEquals(status == 1, locating());
            a.onNeed();
        }
        FixGeocoder.fix("上海", "上海", "黄浦区", "南京东路");
        assertEquals("上海 101020100 true 上海 黄浦区 南京东路", cities());
    }
}
