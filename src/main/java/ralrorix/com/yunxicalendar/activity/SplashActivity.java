/*
 * Runs the launch screen: on API 19 and up it sets up local data, checks location, phone-state and
 * storage permissions through the generated dispatcher, then either shows a splash ad or goes
 * straight to MainActivity. When permissions are granted and no city is saved yet, a location
 * request stores the detected city as the single default city. A denial shows a dialog that either
 * opens the app's settings page, after which onResume re-runs the permission check, or carries on
 * without the permissions. The canJump flag, shared by onPause, onResume and onADDismissed, holds
 * back opening MainActivity until the screen is in the foreground.
 */
package ralrorix.com.yunxicalendar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

import org.litepal.LitePal;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ralrorix.com.yunxicalendar.R;
import ralrorix.com.yunxicalendar.base.BaseActivity;
import ralrorix.com.yunxicalendar.db.ADDataSQL;
import ralrorix.com.yunxicalendar.db.CityInfo;
import ralrorix.com.yunxicalendar.db.CityManageSQL;
import ralrorix.com.yunxicalendar.db.Constant;
import ralrorix.com.yunxicalendar.db.DBHelper;
import ralrorix.com.yunxicalendar.utils.dialog.ExitEditorDialog;

/**
 * The annotation pairs this class with SplashActivityPermissionsDispatcher, which calls onNeed,
 * onDenied and onShowRationale directly, so those methods cannot be made private.
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity implements SplashADListener {

    @BindView(R.id.iv_splash_container)
    ViewGroup ivSplashContainer;
    @BindView(R.id.iv_splash_holder)
    ImageView ivSplashHolder;
    @BindView(R.id.iv_skip_view)
    TextView ivSkipView;

    /**
     * Request code for the app-settings screen; the return from that screen is handled in onResume
     * through inSetting and settingTime.
     */
    public static final int SETTING = 0x6F;
    /**
     * Built on the first denial and reused, so later denials show the same dialog.
     */
    ExitEditorDialog locationHintDialog;

    /**
     * Set only by initLocation and stays null when a city was already saved, which is why
     * onDestroy checks it.
     */
    TencentLocationManager instance;
    /**
     * Listener for the location request started by initLocation. It stores the detected city as the
     * only saved city, marked default.
     */
    TencentLocationListener locationListener = new TencentLocationListener() {
        //获取地理位置
        @Override
        @SuppressLint("SetTextI18n")
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Only a result code of 0 is handled here. Other results leave updates running until
            // onStatusUpdate or onDestroy stops them.
            if (error == 0) {
                //定位成功
                if (!TextUtils.isEmpty(tencentLocation.getCity())) {
                    // Takes the last character of the city name; a trailing 市 is dropped so the
                    // shorter name is the one looked up and saved, e.g. a three-character name
                    // ending in 市 becomes two characters, while any other name is used whole.
                    String substr = tencentLocation.getCity().substring(tencentLocation.getCity().length() - 1, tencentLocation.getCity().length());
                    String name;
                    if (substr.equals("市")) {
                        name = tencentLocation.getCity().substring(0, tencentLocation.getCity().length() - 1);
                    } else {
                        name = tencentLocation.getCity();
                    }
                    // Only the first match's code is kept; with no match nothing changes and the
                    // existing cities stay.
                    List<CityInfo> infos = new DBHelper(SplashActivity.this, 2).getCityData(name);
                    if (infos.size() != 0) {
                        // Every saved city is deleted before the new one is written, so afterwards
                        // the located city is the only row.
                        List<CityManageSQL> cityManageSQLS = LitePal.findAll(CityManageSQL.class);
                        for (int i1 = 0; i1 < cityManageSQLS.size(); i1++) {
                            cityManageSQLS.get(i1).delete();
                        }
                        CityManageSQL sql = new CityManageSQL();
                        sql.setCityCode(infos.get(0).getCode());
                        sql.setDefaultAddress(true);
                        sql.setCity(name);
                        sql.setProvince(tencentLocation.getProvince());
                        sql.setDistrict(tencentLocation.getDistrict());
                        sql.setDefaultAddress(true);
                        sql.setIsDefault(true);
                        sql.setStandby1(tencentLocation.getStreet());
                        sql.save();
                    }
                }
                // A successful result stops updates even when the city was empty or unmatched, so
                // only one fix is taken.
                instance.removeUpdates(locationListener);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            // Updates are also stopped for these two status values, ending the request without
            // saving a city.
            if (status == 5 || status == 2) {
                instance.removeUpdates(locationListener);
            }
        }
    };

    /**
     * True while the screen is resumed; onPause clears it, and onADDismissed sets it when the ad
     * ends while paused so that onResume opens MainActivity.
     */
    public boolean canJump = false;

    @Override
    protected int getLayoutId() {
        setImmerseLayout();
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Devices below API 19 get a toast and the activity closes before any database or
        // permission work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            showToast("此软件支持最低版本4.4！请更新版本再使用");
            finish();
            return;
        }
        new DBHelper(this, 1);
        // Database helpers are set up before the permission check, since onNeed, reached from the
        // next call, reads saved cities.
        ADDataSQL.init();

        // Leads to onNeed, onShowRationale or a system permission request, depending on which
        // permissions are already held.
        SplashActivityPermissionsDispatcher.onNeedWithPermissionCheck(SplashActivity.this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Pending updates are removed so the listener does not outlive the activity; instance is
        // null if no location request was started.
        if (instance != null) {
            instance.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        // Reached when any of the three permissions is refused.
        showExitEditorDialog();
    }

    private void showExitEditorDialog() {
        if (locationHintDialog == null) {
            // The dialog and its listener are built once; later calls only show it again.
            locationHintDialog = new ExitEditorDialog(this, "权限提示!", "打开", "取消", "此应用需要打开定位、存储、电话权限，否则部分功能将无法正常使用，是否打开？",
                    new ExitEditorDialog.ClickListener() {
                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                // Opens this app's details page in system settings, where the user
                                // can grant the permissions.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }
                            SplashActivity.this.startActivityForResult(intent, SETTING);
                            // The time and flag let onResume re-check permissions when the user
                            // comes back, ignoring any resume within one second of opening
                            // settings.
                            settingTime = System.currentTimeMillis();
                            inSetting = true;
                        }

                        @Override
                        public void doCancel() {
                            // Cancel goes on without the permissions: the ad path or MainActivity,
                            // as in onNeed, but with no location request.
                            if (Constant.OPENING_ADVERTISING) {
                                // The listener is this activity, so the ad callbacks below decide
                                // when MainActivity opens.
                                new SplashAD(SplashActivity.this, ivSplashContainer, ivSkipView, "YOUR_AD_APP_ID",
                                        "YOUR_SPLASH_POS_ID", SplashActivity.this, 5000);
                            } else {
                                startMain(1);
                            }
                        }
                    });
        }
        locationHintDialog.show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher then calls onNeed when every permission was granted or onDenied
        // otherwise.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //SplashActivity从请求权限到处理权限
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeed() {
        // A location request starts only when no city is stored; its result arrives later through
        // locationListener while the splash flow goes on.
        List<CityManageSQL> sqls = LitePal.findAll(CityManageSQL.class);
        if (sqls.size() == 0) {
            initLocation();
        }
        // Constant.OPENING_ADVERTISING picks between showing the ad and going directly to
        // MainActivity.
        if (Constant.OPENING_ADVERTISING) {
            new SplashAD(this, ivSplashContainer, ivSkipView, "YOUR_AD_APP_ID",
                    "YOUR_SPLASH_POS_ID", this, 5000);
        } else {
            startMain(1);
        }
    }

    private void initLocation() {
        // Builds a request at level 4 and registers locationListener, which removes itself after a
        // successful result or one of the status values checked in onStatusUpdate.
        TencentLocationRequest request = TencentLocationRequest.create();
        instance = TencentLocationManager.getInstance(this);
        request.setRequestLevel(4);
        instance.requestLocationUpdates(request, locationListener);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // No rationale is shown; the permission request is issued again right away.
        request.proceed();
    }

    @Override
    protected void getBroadcast(Context context, Intent intent) {

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Shows the remaining time in rounded whole seconds: 4600 ms left shows 5, 4400 ms shows
        // 4.
        ivSkipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        // Opens MainActivity at once if the screen is resumed; if paused, only sets canJump so
        // that onResume opens it later.
        if (canJump) {
            startMain(4);
        } else {
            canJump = true;
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        // The error code is only logged; any failure to load an ad still moves on to MainActivity.
        Log.d("onNoAD", "" + errorCode);
        startMain(5);
    }

    @Override
    public void onADPresent() {
        // Swaps the placeholder image for the ad container and makes the countdown visible.
        ivSkipView.setVisibility(View.VISIBLE);
        ivSplashContainer.setVisibility(View.VISIBLE);
        ivSplashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {

    }

    /**
     * Every exit path ends here; finish removes the splash screen so Back does not return to it.
     */
    private void startMain(int s) {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Format used by onADTick; %d receives the rounded seconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad dismissed while paused leaves navigation to onResume.
        canJump = false;
    }

    long settingTime = 0;
    private boolean inSetting = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A resume more than one second after opening settings counts as a return and re-runs the
        // check; an earlier resume leaves inSetting set.
        if (inSetting) {
            if (System.currentTimeMillis() - settingTime > 1000) {
                SplashActivityPermissionsDispatcher.onNeedWithPermissionCheck(SplashActivity.this);
                inSetting = false;
            }
        }
        // canJump is true here only if an ad was dismissed while paused, so MainActivity opens
        // now; on the first resume it is still false.
        if (canJump) {
            startMain(6);
        }
        // Set after the check so onADDismissed can navigate straight away while the screen is
        // visible.
        canJump = true;
    }
}
