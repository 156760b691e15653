package com.talnorix.myjam.kiraan.base.view;

import com.talnorix.myjam.kiraan.model.ADModel;
import com.talnorix.myjam.kiraan.model.WeatherModel;

/**
 * The weather screen as WeatherPresenter sees it. Both calls come on the main thread.
 */
public interface WeatherView {

    void showWeather(WeatherModel weatherModel);

    void showAd(ADModel adModel);
}
