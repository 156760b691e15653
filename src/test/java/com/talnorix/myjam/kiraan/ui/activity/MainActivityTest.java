/*
 * Checks MainActivity under Robolectric against the stubs: setUp boots the device, allows both
 * permissions and sets the screen up, and tearDown destroys it. Some tests feed a location fix and
 * wait for the stubs' answers; others call showWeather with a model from forecast, so the rows are
 * known; the banner tests match the stubs' printed reports through awaitStub.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import static com.talnorix.myjam.kiraan.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.model.WeatherModel;
import com.talnorix.myjam.kiraan.utils.CalendarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        boot();
        shadowOf(app()).grantPermissions(PERMISSIONS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screen from EventBus and detaches its presenter.
        screen.pause().stop().destroy();
    }

    /**
     * A forecast as the service sends it: entries of date time, temp, min, max and description.
     */
    private static WeatherModel forecast(Object... entries) {
        // Five arguments make one entry, so ten give two; numbers go in through %s, and Gson reads
        // 20 as 20.0.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < entries.length; i += 5) {
            list.append(i > 0 ? "," : "").append(String.format(
                    "{\"dt_txt\":\"%s\",\"main\":{\"temp\":%s,\"temp_min\":%s,\"temp_max\":%s},"
                            + "\"weather\":[{\"main\":\"M\",\"description\":\"%s\"}]}",
                    entries[i], entries[i + 1], entries[i + 2], entries[i + 3], entries[i + 4]));
        }
        // The city is always Ipoh; dt and week are left out, so dt is 0 and week is null until
        // showWeather sets it.
        return new Gson().fromJson("{\"city\":{\"name\":\"Ipoh\"},\"list\":[" + list + "]}", WeatherModel.class);
    }

    /**
     * Works on the day rows and on the detail pager's pages, since both are item_weather views,
     * and sees only children that are laid out.
     */
    private List<String> rowTexts(ViewGroup parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.tv_week)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_day_date)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_day_section)).getText());
        }
        return texts;
    }

    @Test
    public void locationFixShowsTheNearestCitysForecastAndTheToolbarFadesIn() {
        giveLocation(5.4, 100.3);
        until(() -> main.mTvCity.length() > 0);
        assertEquals("George Town", main.mTvCity.getText().toString());
        assertTrue(main.mTvDate.getText().toString().endsWith(" " + CalendarUtils.getCurrentWeekdayName()));
        assertTrue(main.mTvSection.getText().toString().matches("[\\d.]+℃/[\\d.]+℃"));
        // 40 entries, 3 hours apart, span 5 or 6 dates: one row each
        int days = main.mRvWeather.getAdapter().getItemCount();
        // The last entry is 117 h after the first: starting at 00:00 it lands at 21:00 on the
        // fifth date, and starting at 09:00 it lands at 06:00 on a sixth.
        assertTrue(days == 5 || days == 6);

        assertEquals(0, Color.alpha(((ColorDrawable) main.mToolbar.getBackground()).getColor()));
        // Collapses without animation; 100 ms on the looper lets the offset change reach the
        // toolbar, which turns fully opaque.
        main.mAppbarLayout.setExpanded(false, false);
        elapse(Duration.ofMillis(100));
        assertEquals(255, Color.alpha(((ColorDrawable) main.mToolbar.getBackground()).getColor()));
    }

    @Test
    public void entriesAreGroupedByDayWithTheDaysHighestAndLowest() {
        // Each day takes its highest temp_max and lowest temp_min: 5 January gets max(21, 26) = 26
        // and min(19, 24) = 19, and 6 January gets 16 and 11.
        main.showWeather(forecast(
                "2026-01-05 09:00:00", 20, 19, 21, "light rain",
                "2026-01-05 12:00:00", 25, 24, 26, "few clouds",
                "2026-01-06 00:00:00", 15, 14, 16, "clear sky",
                "2026-01-06 03:00:00", 12, 11, 13, "clear sky"));
        elapse(Duration.ofMillis(100));
        assertEquals("[Isnin 2026-01-05 26.0℃/19.0℃, Selasa 2026-01-06 16.0℃/11.0℃]", rowTexts(main.mRvWeather).toString());
        // no entry is today's: the header shows the first one
        assertEquals("20.0", main.mTvTemp.getText().toString());
        assertEquals("M/light rain", main.mTvTempMain.getText().toString());
    }

    @Test
    public void theIconFollowsTheFirstWeatherWordInTheDescription() {
        // The pairs fix the rules: a description holding both thunderstorm and rain gets the rain
        // icon, and haze, with no known word, falls back to clear.
        Object[][] cases = {{"clear sky", R.mipmap.img_weather_clear}, {"broken clouds", R.mipmap.img_weather_clouds},
                {"thunderstorm with light rain", R.mipmap.img_weather_rain}, {"thunderstorm", R.mipmap.img_weather_thunderstorm},
                {"light snow", R.mipmap.img_weather_snow}, {"mist", R.mipmap.img_weather_mist}, {"haze", R.mipmap.img_weather_clear}};
        for (Object[] c : cases) {
            main.showWeather(forecast("2026-01-05 09:00:00", 20, 19, 21, c[0]));
            assertEquals(c[0].toString(), c[1], shadowOf(main.mIvTempIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aDayRowOpensTheDetailPagerOnThatDay() {
        main.showWeather(forecast(
                "2026-01-05 09:00:00", 20, 19, 21, "clear sky", "2026-01-06 09:00:00", 21, 20, 22, "clear sky",
                "2026-01-07 09:00:00", 22, 21, 23, "mist", "2026-01-08 09:00:00", 23, 22, 24, "clear sky"));
        elapse(Duration.ofMillis(100));
        // Index 2 is the third day; its one entry gives 23.0 and 21.0.
        assertEquals("Rabu 2026-01-07 23.0℃/21.0℃", rowTexts(main.mRvWeather).get(2));
        main.mRvWeather.getChildAt(2).performClick();
        WeatherDetailActivity detail = launched(WeatherDetailActivity.class);
        // The pager opens on the tapped position and holds all four days from the list sent as an
        // extra.
        assertEquals(2, detail.mVpMain.getCurrentItem());
        assertEquals(4, detail.mVpMain.getAdapter().getCount());
        // the day and its neighbours, a swipe away
        List<String> pages = rowTexts(detail.mVpMain);
        // ViewPager keeps the current page and one on each side as children in no fixed order,
        // hence the sort.
        pages.sort(null);
        assertEquals("[Khamis 2026-01-08 24.0℃/22.0℃, Rabu 2026-01-07 23.0℃/21.0℃, Selasa 2026-01-06 22.0℃/20.0℃]", pages.toString());
    }

    @Test
    public void bannersTakeTurnsAtTheirSizesAndReportEachShow() {
        until(() -> main.mRlTop.getVisibility() == View.VISIBLE);
        awaitStub("event=1 slot_id=1");
        // After 5 s the top banner is hidden, and 3 s later the bottom one shows.
        elapse(Duration.ofSeconds(5));
        assertEquals(View.GONE, main.mRlTop.getVisibility());
        assertEquals(View.GONE, main.mRlBottom.getVisibility());
        elapse(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, main.mRlBottom.getVisibility());
        awaitStub("event=1 slot_id=2");

        until(() -> main.mIvTop.getDrawable() != null && main.mIvAd.getDrawable() != null);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 3, main.mIvTop.getLayoutParams().height);
        // A 720 px wide display gives 240 px and 112 px, with the cast dropping the .5.
        assertEquals((int) (width / 6.4), main.mRlBottom.getLayoutParams().height);
        // turned: the gone screen's banners stop
        screen.recreate();
        // main still names the old instance; recreate destroyed it, and its handler must hold no
        // pending banner messages 1 or 3.
        assertFalse(main.handler.hasMessages(1) || main.handler.hasMessages(3));
    }

    @Test
    public void tappingABannerReportsItAndOpensItsLink() {
        until(() -> main.mRlTop.getVisibility() == View.VISIBLE);
        // The top banner's link leaves as an ACTION_VIEW intent for a browser; both links come
        // from the stubs' ad config.
        main.mIvTop.performClick();
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/promo", browser.getDataString());
        awaitStub("event=2 slot_id=1");

        main.mIvAd.performClick();
        WebActivity web = launched(WebActivity.class);
        assertEquals("https://example.org/offer", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        awaitStub("event=2 slot_id=2");
    }

    @Test
    public void closingABannerHidesItAndTheOtherFollows() {
        until(() -> main.mRlTop.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_del_top).performClick();
        assertEquals(View.GONE, main.mRlTop.getVisibility());
        // Closing one banner hides it at once, and 3 s later the other takes its turn.
        elapse(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, main.mRlBottom.getVisibility());
        main.findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, main.mRlBottom.getVisibility());
        elapse(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, main.mRlTop.getVisibility());
    }

    @Test
    public void onlyASecondBackPressWithinASecondExitsAndReportsTheDuration() throws Exception {
        main.onBackPressed();
        assertEquals("Klik sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        // A real 1.1 s sleep lets the one-second window close, so the next press counts as a first
        // one again.
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A press within a second of the previous one finishes the screen, and the stubs print the
        // duration report.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        awaitStub("report duration");
    }
}
