/*
 * Shows a list of days passed in the starting intent as swipeable pages, one page per day, opening
 * on the day whose index arrives as the "position" extra. Each page is inflated from the same item
 * layout as the day list and filled by that list's view holder, so pages and rows look alike. The
 * caller must supply a serializable List of WeatherItem under "data".
 */
package com.talnorix.myjam.kiraan.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.adapter.WeatherAdapter;
import com.talnorix.myjam.kiraan.base.BaseActivity;
import com.talnorix.myjam.kiraan.base.BasePresenter;
import com.talnorix.myjam.kiraan.model.WeatherItem;

import java.util.List;

public class WeatherDetailActivity extends BaseActivity {
    @BindView(R.id.vp_main)
    ViewPager mVpMain;

    @Override
    protected void initView() {
        // The raw List's elements are cast to WeatherItem only when a page is built.
        List data = (List) getIntent().getSerializableExtra("data");
        // One page a day, drawn like its row in the day list.
        mVpMain.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is enough
                // to match a view to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_weather, container, false);
                new WeatherAdapter.ViewHolder(page).bind((WeatherItem) data.get(position));
                // ViewPager expects instantiateItem to add the page to the container itself;
                // destroyItem later removes that same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to move to; with no extra it opens on the
        // first day, and ViewPager clamps an index past the end to the last page.
        mVpMain.setCurrentItem(getIntent().getIntExtra("position", 0));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_detail;
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
