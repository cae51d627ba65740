/*
 * Connects SplashActivity's three view fields to views found by id in its window's decor view, and
 * clears them again on unbind. Lookup throws if a view is missing or has a different type.
 */
package ralrorix.com.yunxicalendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ralrorix.com.yunxicalendar.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the whole window, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplashContainer = Utils.findRequiredViewAsType(source, R.id.iv_splash_container, "field 'ivSplashContainer'", ViewGroup.class);
    target.ivSplashHolder = Utils.findRequiredViewAsType(source, R.id.iv_splash_holder, "field 'ivSplashHolder'", ImageView.class);
    target.ivSkipView = Utils.findRequiredViewAsType(source, R.id.iv_skip_view, "field 'ivSkipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashContainer = null;
    target.ivSplashHolder = null;
    target.ivSkipView = null;
  }
}
