/*
 * A permission dialog with one confirm button. Pressing the button calls the listener, if one is
 * set, and then dismisses the dialog.
 */
package com.talnorix.myjam.kiraan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.talnorix.myjam.kiraan.R;

public class PermissDialog extends BaseDialog {
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.dialog_permiss;
    }

    @Override
    public void initView(View view) {
        // super binds mTvSure. Setting the click listener before this call would hit a null field.
        super.initView(view);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSure();
                dismiss();
            }
        });
    }
}
