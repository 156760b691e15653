/*
 * Binds the vp_main ViewPager of a WeatherDetailActivity to its mVpMain field and clears that
 * field again on unbind. A second unbind throws, because the target reference is dropped on the
 * first.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnorix.myjam.kiraan.R;

public class WeatherDetailActivity_ViewBinding implements Unbinder {
    private WeatherDetailActivity target;

    @UiThread
    public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target, View view) {
        this.target = target;
        // Fails with an error naming mVpMain if the root view has no vp_main of type ViewPager.
        target.mVpMain = Utils.findRequiredViewAsType(view, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mVpMain = null;
        }
    }
}
