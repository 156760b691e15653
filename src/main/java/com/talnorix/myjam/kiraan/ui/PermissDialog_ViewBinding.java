/*
 * ButterKnife binding for PermissDialog. The constructor fills mTvSure from the inflated view and
 * fails if tv_sure is missing or is not a TextView. unbind clears the field again.
 */
package com.talnorix.myjam.kiraan.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnorix.myjam.kiraan.R;

public class PermissDialog_ViewBinding implements Unbinder {
  private PermissDialog target;

  @UiThread
  public PermissDialog_ViewBinding(PermissDialog target, View source) {
    this.target = target;

    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSure = null;
  }
}
