package com.talnorix.myjam.kiraan.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.base.BaseActivity;
import com.talnorix.myjam.kiraan.d.AppPresenter;

import java.util.List;

public class WeatherDetailActivity extends BaseActivity {
    @BindView(R.id.vp_main)
    ViewPager mVpMain;

    @Override
    protected void initView() {
        // getSerializableExtra gives null when there is no "data" extra. A missing "position"
        // reads as 0.
        List data = (List) getIntent().getSerializableExtra("data");
        getIntent().getIntExtra("position", 0);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_detail;
    }


    /**
     * No presenter is made for this screen.
     */
    @Override
    protected AppPresenter createPresenter() {
        return null;
    }
}
