/*
 * Acts as the launch screen. When phone-state and fine-location permissions are both granted, it
 * reports activation through the presenter, opens MainActivity one second later and closes itself.
 * Otherwise it shows a permission dialog and leaves the request to the presenter. A return from
 * the settings page with the presenter's request code starts the permission request again.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.base.BaseActivity;
import com.talnorix.myjam.kiraan.presenter.WeatherPresenter;
import com.talnorix.myjam.kiraan.ui.PermissDialog;
import com.yanzhenjie.permission.AndPermission;

public class StartActivity extends BaseActivity<WeatherPresenter> {
    @Override
    protected void initView() {
        // If AndPermission.hasPermissions returns false for phone-state and fine-location, a dialog is shown, and
        // agreeing to it calls requestPermissions(true).
        if (!AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissDialog permissDialog = new PermissDialog();
            permissDialog.show(getSupportFragmentManager(), "permissDialog");
            permissDialog.setListener(() -> presenter.requestPermissions(true));
        } else {
            presenter.reportActivation(context);
            // new Handler() binds to the looper of the thread running initView, so the delayed
            // block runs on the UI thread.
            new Handler().postDelayed(() -> {
                // The user may leave during the one-second delay; without this check MainActivity
                // would still be started from a destroyed activity.
                if (isDestroyed()) return;
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }, 1000);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings page asks for permissions again, whatever resultCode is.
        if (requestCode == WeatherPresenter.REQUEST_SETTING) {
            presenter.requestPermissions(true);
        }
    }


    @Override
    protected WeatherPresenter createPresenter() {
        // Each call returns a new WeatherPresenter instance.
        return new WeatherPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }


}
