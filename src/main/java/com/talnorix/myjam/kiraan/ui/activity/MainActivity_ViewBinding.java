/*
 * Looks up the views of a MainActivity layout by id, stores them in the activity's fields and
 * sends clicks on four image views to the activity's onClick; unbind undoes all of this. The
 * constructor runs on the UI thread with the already inflated root view. Each lookup fails with an
 * error naming the field or method when its id is missing or the view has the wrong type. The
 * activity and the four click views are held only so that unbind can clear them, and unbind works
 * once per binding.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnorix.myjam.kiraan.R;
import com.google.android.material.appbar.AppBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MainActivity activity;
    /**
     * The four click views are kept so unbind can detach their listeners; for iv_del and
     * iv_del_top these fields are the only references this class keeps.
     */
    private View adClickTarget;
    private View topClickTarget;
    private View delClickTarget;
    private View delTopClickTarget;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity activity, View view) {
        this.activity = activity;
        activity.mTvCity = Utils.findRequiredViewAsType(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        activity.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        activity.mIvTempIcon = Utils.findRequiredViewAsType(view, R.id.iv_temp_icon, "field 'mIvTempIcon'", ImageView.class);
        activity.mTvTemp = Utils.findRequiredViewAsType(view, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
        activity.mTvTempMain = Utils.findRequiredViewAsType(view, R.id.tv_temp_main, "field 'mTvTempMain'", TextView.class);
        activity.mTvSection = Utils.findRequiredViewAsType(view, R.id.tv_section, "field 'mTvSection'", TextView.class);
        activity.mRvWeather = Utils.findRequiredViewAsType(view, R.id.rv_weather, "field 'mRvWeather'", RecyclerView.class);
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // This id comes from the androidx.legacy.v4 library's R class, not the app's R, so the
        // layout's bottom container must carry that library id.
        activity.mRlBottom = Utils.findRequiredViewAsType(view, androidx.legacy.v4.R.id.bottom, "field 'mRlBottom'", RelativeLayout.class);
        // The view is looked up once, then cast for the field and also used as the click target,
        // so the field and the listener always refer to the same view.
        View iv_ad = Utils.findRequiredView(view, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
        activity.mIvAd = Utils.castView(iv_ad, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
        adClickTarget = iv_ad;
        // Every listener here passes the clicked view to the same activity.onClick, so that method
        // gets the view and can tell the four apart; the debouncing base class ignores further
        // clicks, on any of these views, until a posted re-enable runs on the main thread.
        iv_ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mRlTop = Utils.findRequiredViewAsType(view, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        View iv_top = Utils.findRequiredView(view, R.id.iv_top, "field 'mIvTop' and method 'onClick'");
        activity.mIvTop = Utils.castView(iv_top, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        topClickTarget = iv_top;
        iv_top.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mTvTempSymbol = Utils.findRequiredViewAsType(view, R.id.tv_temp_symbol, "field 'mTvTempSymbol'", TextView.class);
        activity.mAppbarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // iv_del and iv_del_top only get click handling. No activity field holds them.
        View iv_del = Utils.findRequiredView(view, R.id.iv_del, "method 'onClick'");
        delClickTarget = iv_del;
        iv_del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View iv_del_top = Utils.findRequiredView(view, R.id.iv_del_top, "method 'onClick'");
        delTopClickTarget = iv_del_top;
        iv_del_top.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the views are cleared, so any later call finds the
            // binding already cleared.
            this.activity = null;
            activity.mTvCity = null;
            activity.mTvDate = null;
            activity.mIvTempIcon = null;
            activity.mTvTemp = null;
            activity.mTvTempMain = null;
            activity.mTvSection = null;
            activity.mRvWeather = null;
            activity.mToolbar = null;
            activity.mRlBottom = null;
            activity.mIvAd = null;
            activity.mRlTop = null;
            activity.mIvTop = null;
            activity.mTvTempSymbol = null;
            activity.mAppbarLayout = null;
            activity.mTvTitle = null;
            // The anonymous listeners capture the activity, so removing them stops these views
            // from holding a reference back to it after unbind.
            adClickTarget.setOnClickListener(null);
            adClickTarget = null;
            topClickTarget.setOnClickListener(null);
            topClickTarget = null;
            delClickTarget.setOnClickListener(null);
            delClickTarget = null;
            delTopClickTarget.setOnClickListener(null);
            delTopClickTarget = null;
        }
    }
}
