/*
 * Shows the activity_main layout, which BaseActivity's onCreate sets from getLayoutId; it is the
 * screen SplashActivityTest expects to be started after the splash.
 */
package ralrorix.com.yunxicalendar.activity;

import android.content.Context;
import android.content.Intent;

import ralrorix.com.yunxicalendar.R;
import ralrorix.com.yunxicalendar.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBroadcast(Context context, Intent intent) {

    }
}
