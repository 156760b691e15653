/*
 * Base for dialog fragments built from a layout id that a subclass supplies. onCreateView inflates
 * that layout without a title bar and passes it to initView. initView binds views with ButterKnife
 * and applies the cancel and back-key hooks. onStart then widens the window to nearly the screen
 * width on a transparent background. Subclasses override initView, calling super first so their
 * bound fields exist, and report a confirm action through the public listener, which may be null.
 */
package com.talnorix.myjam.kiraan.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.talnorix.myjam.kiraan.base.BasePresenter;

public abstract class BaseDialog<T extends BasePresenter> extends DialogFragment {

    /**
     * Set through setListener before the dialog is shown. Subclasses read it directly and must
     * null-check it.
     */
    public OnSureListener listener;

    /**
     * @description 弹窗确定回调
     */
    public interface OnSureListener {

        void onSure();
    }

    /**
     * @description 设置确定点击回调
     */
    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }



    public abstract
    @LayoutRes
    int getLayoutId(@Nullable Bundle savedInstanceState);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root view's own layout params, so the width set
        // in onStart decides the size.
        View view = inflater.inflate(getLayoutId(savedInstanceState), null);
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        int width = getScreenWidth(getActivity());
        // 90% of the screen width minus 10 px. For example, 1080 px gives 1080*9/10-10 = 962 px.
        // Multiplying before dividing keeps the integer result exact.
        params.width = width * 9 / 10 - 10;

        getDialog().getWindow().setAttributes(params);
        // Removes the default window background, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @description 获取屏幕宽度
     */
    private int getScreenWidth(FragmentActivity activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without the service the metrics keep their defaults and widthPixels stays 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }


    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Both hooks default to false, so by default neither back presses nor outside touches
        // close the dialog.
        setCancelable(shouldCancel());

        if (shouldDismissOnBackKey()) {
            // Lets a non-cancelable dialog still close on back. Returning true consumes the key
            // event.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }



    public boolean shouldDismissOnBackKey() {
        return false;
    }


    public boolean shouldCancel() {
        return false;
    }




}
