/*
 * The main weather screen, which also rotates a top and a bottom ad banner. initView fetches ads
 * and starts location updates. Each Coordinates event triggers a weather fetch, and the presenter
 * answers through showWeather and showAd. showWeather picks the forecast entry nearest the current
 * hour, reduces the list to one row per day with that day's max and min, and fills the header and
 * the list. showAd sizes both banners and starts a Handler loop: message 1 drives the top banner
 * and message 3 the bottom one, alternating adDuration-second show periods with adInterval-second
 * gaps.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.adapter.WeatherAdapter;
import com.talnorix.myjam.kiraan.base.BaseActivity;
import com.talnorix.myjam.kiraan.base.view.WeatherView;
import com.talnorix.myjam.kiraan.presenter.WeatherPresenter;
import com.talnorix.myjam.kiraan.utils.AdLauncher;
import com.talnorix.myjam.kiraan.utils.CalendarUtils;
import com.talnorix.myjam.kiraan.utils.LocationTracker;
import com.talnorix.myjam.kiraan.model.ADModel;
import com.talnorix.myjam.kiraan.model.WeatherItem;
import com.talnorix.myjam.kiraan.model.WeatherModel;
import com.talnorix.myjam.kiraan.event.Coordinates;
import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<WeatherPresenter> implements WeatherView {

    @BindView(R.id.rv_weather)
    RecyclerView mRvWeather;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.iv_temp_icon)
    ImageView mIvTempIcon;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.tv_temp_symbol)
    TextView mTvTempSymbol;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_section)
    TextView mTvSection;
    @BindView(R.id.tv_temp_main)
    TextView mTvTempMain;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.bottom)
    RelativeLayout mRlBottom;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    private WeatherAdapter adapter;
    /**
     * Set by showAd from a slot of type 1 or 3. Null until then.
     */
    private ADModel.Ad_slots topAd;
    private ADModel.Ad_slots bottomAd;
    private double screenWidth;
    private List<WeatherItem> weatherItems = new ArrayList<>();
    private long lastBackPressTime;
    /**
     * Seconds taken from the Tool. Both values stay 0 until showAd runs.
     */
    private int adDuration;
    private int adInterval;
    private long launchTime;
    /**
     * Kept so showWeather can remove the previous listener before adding a new one, which leaves
     * exactly one attached.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    /**
     * A banner click reports event "2" and opens that ad. A close button hides its banner and
     * cancels that banner's pending message. It then schedules the other banner after adInterval
     * if that one has an image, or otherwise the same banner again.
     */
    @OnClick({R.id.iv_top, R.id.iv_ad, R.id.iv_del, R.id.iv_del_top})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                presenter.reportAdEvent(topAd, "2");
                // open_mode 2 opens only the link. Any other mode passes the whole slot to
                // AdLauncher.
                if (topAd.getOpen_mode() == 2) {
                    AdLauncher.openLink(this, topAd.getAd_link());
                } else {
                    AdLauncher.launchAd(this, topAd);
                }
                break;
            case R.id.iv_ad:
                presenter.reportAdEvent(bottomAd, "2");
                if (bottomAd.getOpen_mode() == 2) {
                    AdLauncher.openLink(this, bottomAd.getAd_link());
                } else {
                    AdLauncher.launchAd(this, bottomAd);
                }
                break;
            case R.id.iv_del:
                handler.removeMessages(3);
                if (topAd != null && !TextUtils.isEmpty(topAd.getAd_image_url())) {
                    // adInterval is in seconds, so 30 becomes a 30000 ms delay.
                    handler.sendEmptyMessageDelayed(1, adInterval * 1000);
                } else {
                    handler.sendEmptyMessageDelayed(3, adInterval * 1000);
                }
                mRlBottom.setVisibility(View.GONE);
                break;
            case R.id.iv_del_top:
                handler.removeMessages(1);
                if(bottomAd!=null&&!TextUtils.isEmpty(bottomAd.getAd_image_url())) {
                    handler.sendEmptyMessageDelayed(3, adInterval * 1000);
                }else {
                    handler.sendEmptyMessageDelayed(1, adInterval * 1000);
                }

                mRlTop.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 1000 ms. The first press only shows a toast and records
        // the time. On exit both banner timers are removed and the session length since launchTime
        // is reported.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            handler.removeMessages(1);
            handler.removeMessages(3);
            presenter.reportToolDuration(launchTime);
            finish();
        } else {
            Toast.makeText(this, "Klik sekali lagi untuk keluar", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showWeather(WeatherModel weatherModel) {

        String name = weatherModel.getCity().getName();
        mTvCity.setText(name);

        String day = CalendarUtils.getCurrentDayOfMonth();
        String month = CalendarUtils.getCurrentMonth();
        String year = CalendarUtils.getCurrentYear();
        String week = CalendarUtils.getCurrentWeekdayName();
        mTvDate.setText(day + "-" + month + "-" + year + " " + week);

        List<WeatherItem> list = weatherModel.getList();

        // The fallback when no entry matches today. An empty list throws here.
        WeatherItem weatherItem = list.get(0);
        //在list集合中取天气最接近当前小时的天气
        for (int i = 0; i < list.size(); i++) {
            int hour = CalendarUtils.getHourOfDay(System.currentTimeMillis());
            String dt_txt = list.get(i).getDt_txt();
            // dt_txt has the form yyyy-MM-dd HH:mm:ss. A value ending "-15 09:00:00" gives day 15
            // and hour 9.
            String[] split = dt_txt.split(" ");
            String date = split[0];
            int dayOfMonth = Integer.parseInt(date.split("-")[2]);
            String time = split[1];
            int time_hour = Integer.parseInt(time.split(":")[0]);
            // Only entries whose day of month is today count; the month is not compared. An exact
            // hour match wins. Otherwise the first entry whose dt hour is above the current hour
            // while the previous entry's is below it is taken. For example, at 10 with entries at
            // 9 and 12, the 12 entry is chosen.
            if (dayOfMonth == Integer.parseInt(CalendarUtils.getCurrentDayOfMonth())) {
                if (hour == time_hour) {
                    weatherItem = list.get(i);
                    break;
                } else {
                    if (i > 0) {
                        if (hour < CalendarUtils.getHourOfDay(list.get(i).getDt() * 1000)) {
                            if (hour > CalendarUtils.getHourOfDay(list.get(i - 1).getDt() * 1000)) {
                                weatherItem = list.get(i);
                                break;
                            }
                        }
                    }
                }
            }

        }
        //在集合中添加星期几
        weatherItems.clear();
        List<String> dateNameItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Parses in the default time zone to store a weekday name on each item. A parse
            // failure leaves only that item's week unset.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long time = df.parse(list.get(i).getDt_txt()).getTime();
                String weekdayName = CalendarUtils.getWeekdayName(time);
                list.get(i).setWeek(weekdayName);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dt_txt = list.get(i).getDt_txt();
            String[] split = dt_txt.split(" ");
            String date = split[0];
            // Keeps the first entry of each date, so weatherItems holds one row per day in list
            // order.
            if (!dateNameItems.contains(date)) {
                dateNameItems.add(date);
                weatherItems.add(list.get(i));
            }
        }
        //每天的最高温度和最低温度
        for (int i = 0; i < weatherItems.size(); i++) {

            for (int j = 0; j < list.size(); j++) {

                String[] split = weatherItems.get(i).getDt_txt().split(" ");
                String date = split[0];
                String[] split1 = list.get(j).getDt_txt().split(" ");
                String keyDate = split1[0];
                if (date.equals(keyDate)) {
                    if (list.get(j).getMain().getTemp_max() > weatherItems.get(i).getMain().getTemp_max()) {
                        weatherItems.get(i).getMain().setTemp_max(list.get(j).getMain().getTemp_max());
                    }
                    if (list.get(j).getMain().getTemp_min() < weatherItems.get(i).getMain().getTemp_min()) {
                        weatherItems.get(i).getMain().setTemp_min(list.get(j).getMain().getTemp_min());
                    }
                }

            }

        }

        mTvTemp.setText(String.valueOf(weatherItem.getMain().getTemp()));
        mTvTempSymbol.setText("℃");
        mTvSection.setText(weatherItem.getMain().getTemp_max() + "℃" + "/" + weatherItem.getMain().getTemp_min()+"℃");
        mTvTempMain.setText(weatherItem.getWeather().get(0).getMain() + "/" + weatherItem.getWeather().get(0).getDescription());

        //设置天气图标
        String weatherDes = weatherItem.getWeather().get(0).getDescription();
        if (weatherDes.contains("clear")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_clear);
        } else if (weatherDes.contains("clouds")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_clouds);
        } else if (weatherDes.contains("rain")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_rain);
        } else if (weatherDes.contains("thunderstorm")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_thunderstorm);
        } else if (weatherDes.contains("snow")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_snow);
        } else if (weatherDes.contains("mist")) {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_mist);
        } else {
            mIvTempIcon.setImageResource(R.mipmap.img_weather_clear);
        }


        adapter.setNewData(weatherItems);
        mTvTitle.setText(R.string.today_weather);
        mAppbarLayout.removeOnOffsetChangedListener(offsetListener);
        // |offset| / totalScrollRange runs from 0 when expanded to 1 when collapsed and sets the
        // alpha of the toolbar and title colors. An offset of -150 with a range of 300 gives half
        // alpha.
        mAppbarLayout.addOnOffsetChangedListener(offsetListener = (appBarLayout, verticalOffset) -> {

            mToolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.colorPrimary), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            mTvTitle.setTextColor(blendColor(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected WeatherPresenter createPresenter() {
        return new WeatherPresenter();
    }


    @Override
    protected void initView() {
        // launchTime feeds the session length reported on exit. screenWidth sizes the banners in
        // showAd.
        launchTime = System.currentTimeMillis();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        adapter = new WeatherAdapter(weatherItems);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_divider));
        mRvWeather.addItemDecoration(dividerDecoration);
        mRvWeather.setLayoutManager(new LinearLayoutManager(this));
        mRvWeather.setAdapter(adapter);

        // Ads are requested at once. Weather is fetched only in getWeatherEvent, when a
        // Coordinates event arrives.
        presenter.fetchAds();
        LocationTracker.getInstance((Activity) context).startUpdates();

    }

    /**
     * Drives banner rotation. If its banner is shown, a message hides it and, after adInterval,
     * shows the other banner when that one has an image, or otherwise this one again. If its
     * banner is hidden, the message reports event "1", shows it, and hides it again after
     * adDuration. With both images, a duration of 10 and an interval of 30, top shows at 0 s,
     * hides at 10 s, bottom shows at 40 s, hides at 50 s, and top returns at 80 s. The Handler is
     * bound to the looper of the thread that builds the activity, so it can touch views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mRlTop.getVisibility() == View.VISIBLE) {
                        mRlTop.setVisibility(View.GONE);
                        if(bottomAd!=null&&!TextUtils.isEmpty(bottomAd.getAd_image_url())) {
                            handler.sendEmptyMessageDelayed(3, adInterval * 1000);
                        }else {
                            handler.sendEmptyMessageDelayed(1, adInterval * 1000);
                        }

                    } else {
                        presenter.reportAdEvent(topAd, "1");
                        mRlTop.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, adDuration * 1000);
                    }
                    break;
                case 3:

                    if (mRlBottom.getVisibility() == View.VISIBLE) {
                        mRlBottom.setVisibility(View.GONE);
                        if(topAd!=null&&!TextUtils.isEmpty(topAd.getAd_image_url())) {
                            handler.sendEmptyMessageDelayed(1, adInterval * 1000);
                        }else {
                            handler.sendEmptyMessageDelayed(3, adInterval * 1000);
                        }

                    } else {
                        presenter.reportAdEvent(bottomAd, "1");
                        mRlBottom.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(3, adDuration * 1000);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Keeps color1's RGB and scales its alpha by ratio, which is expected to be 0 to 1. Alpha 255
     * at 0.5 gives 127.
     */
    public int blendColor(int color1, float ratio) {
        int red = Color.red(color1);
        int green = Color.green(color1);
        int blue = Color.blue(color1);
        int alpha = Color.alpha(color1);

        return Color.argb((int) (alpha * ratio), red, green, blue);
    }

    @Override
    public void showAd(ADModel adModel) {
        // A later slot for the same position replaces an earlier one. Each banner's height is
        // screenWidth divided by width/height. A 1080 px screen and a 640x100 slot give a ratio of
        // 6.4 and a height of 168 px.
        adDuration = adModel.getTool().getAd_duration();
        adInterval = adModel.getTool().getAd_interval();

        List<ADModel.Ad_slots> slotsList = adModel.getAd_slots();
        for (int i = 0; i < slotsList.size(); i++) {
            if (null != slotsList.get(i)) {
                ADModel.Ad_slots slots = slotsList.get(i);
                if (slots.getType() == 1 || slots.getType() == 3) {
                    topAd = slots;
                    double ratio = (double) topAd.getWidth() / (double) topAd.getHeight();
                    ViewGroup.LayoutParams layoutParams1 = mIvTop.getLayoutParams();
                    layoutParams1.height = (int) (screenWidth / ratio);
                    // Passing back the same params object, already changed, triggers a relayout
                    // with the new height.
                    mIvTop.setLayoutParams(mIvTop.getLayoutParams());
                    Glide.with(this).load(topAd.getAd_image_url()).into(mIvTop);
                } else if (slots.getType() == 2 || slots.getType() == 4) {
                    bottomAd = slots;
                    double ratio = (double) slots.getWidth() / (double) slots.getHeight();
                    ViewGroup.LayoutParams layoutParams = mIvAd.getLayoutParams();
                    layoutParams.height = (int) (screenWidth / ratio);
                    mIvAd.setLayoutParams(mIvAd.getLayoutParams());
                    // The bottom container gets the same height as its image. The cast needs
                    // mRlBottom's layout params to be CoordinatorLayout ones.
                    CoordinatorLayout.LayoutParams layoutParams2 = (CoordinatorLayout.LayoutParams) mRlBottom.getLayoutParams();
                    layoutParams2.height = (int) (screenWidth / ratio);
                    mRlBottom.setLayoutParams(layoutParams2);

                    Glide.with(this).load(bottomAd.getAd_image_url()).into(mIvAd);
                }
            }
        }

        // Rotation starts with the top banner if it has an image, otherwise with the bottom one.
        // If neither has an image, no message is sent and nothing rotates. The first impression is
        // reported at once.
        if (slotsList.size() > 0) {
            if(topAd!=null&&!TextUtils.isEmpty(topAd.getAd_image_url())){
                handler.sendEmptyMessageDelayed(1, adDuration * 1000);
                mRlTop.setVisibility(View.VISIBLE);
                presenter.reportAdEvent(topAd, "1");
            }else if(bottomAd!=null&&!TextUtils.isEmpty(bottomAd.getAd_image_url())) {
                handler.sendEmptyMessageDelayed(3, adDuration * 1000);
                mRlBottom.setVisibility(View.VISIBLE);
                presenter.reportAdEvent(bottomAd, "1");
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Drops every pending banner message so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on an EventBus background thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getWeatherEvent(Coordinates coordinates) {
        presenter.fetchWeather(coordinates.latitude, coordinates.longitude);
    }
}
