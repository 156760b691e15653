package com.talnorix.myjam.kiraan.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.base.BasePresenter;
import com.talnorix.myjam.kiraan.base.view.WeatherView;
import com.talnorix.myjam.kiraan.model.ADModel;
import com.talnorix.myjam.kiraan.model.WeatherModel;
import com.yanzhenjie.permission.AndPermission;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Presenter of the start and weather screens. Its view is the activity; the weather screen is
 * also a WeatherView. Requests go to the app's servers at R.string.server_url, and their answers
 * reach the view on the main thread.
 */
public class WeatherPresenter extends BasePresenter<Activity> {

    public static final int REQUEST_SETTING = 101;

    interface Api {
        @GET("data/2.5/forecast")
        Call<WeatherModel> forecast(@Query("lat") double lat, @Query("lon") double lon, @Query("units") String units);

        @GET("ad/config")
        Call<ADModel> adConfig();

        @FormUrlEncoded
        @POST("report/activation")
        Call<ResponseBody> activation(@Field("android_id") String androidId, @Field("model") String model);

        @FormUrlEncoded
        @POST("report/ad_event")
        Call<ResponseBody> adEvent(@Field("slot_id") int slotId, @Field("ad_id") int adId,
                                   @Field("ad_image_id") int adImageId, @Field("event") String event);

        @FormUrlEncoded
        @POST("report/duration")
        Call<ResponseBody> toolDuration(@Field("launch_time") long launchTime, @Field("duration") long seconds);
    }

    private Api api;

    @Override
    public void attachView(Activity view) {
        super.attachView(view);
        api = new Retrofit.Builder()
                .baseUrl(view.getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }

    /**
     * Asks for phone state and fine location. Granted: the start screen starts again and, now
     * allowed, goes on. Denied for good with toSetting: the app's settings page, whose return
     * asks again. Denied otherwise: asks again.
     */
    public void requestPermissions(boolean toSetting) {
        Activity activity = view;
        AndPermission.with(activity).runtime()
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(permissions -> {
                    activity.startActivity(new Intent(activity, activity.getClass()));
                    activity.finish();
                })
                .onDenied(permissions -> {
                    if (toSetting && AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        AndPermission.with(activity).runtime().setting().start(REQUEST_SETTING);
                    } else {
                        requestPermissions(toSetting);
                    }
                })
                .start();
    }

    /**
     * Identifies the device by its Android ID and model.
     */
    public void reportActivation(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        api.activation(androidId, Build.MODEL).enqueue(IGNORED);
    }

    public void fetchWeather(double lat, double lon) {
        api.forecast(lat, lon, "metric").enqueue(new Answer<WeatherModel>() {
            @Override
            void show(WeatherModel body) {
                ((WeatherView) view).showWeather(body);
            }
        });
    }

    public void fetchAds() {
        api.adConfig().enqueue(new Answer<ADModel>() {
            @Override
            void show(ADModel body) {
                ((WeatherView) view).showAd(body);
            }
        });
    }

    /**
     * event is "1" when the banner shows and "2" when it is tapped.
     */
    public void reportAdEvent(ADModel.Ad_slots slot, String event) {
        api.adEvent(slot.getId(), slot.getAd_id(), slot.getAd_image_id(), event).enqueue(IGNORED);
    }

    public void reportToolDuration(long launchTime) {
        long seconds = (System.currentTimeMillis() - launchTime) / 1000;
        api.toolDuration(launchTime, seconds).enqueue(IGNORED);
    }

    /**
     * Hands a successful answer to the view, unless the screen has gone.
     */
    private abstract class Answer<T> implements Callback<T> {

        abstract void show(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (view != null && response.isSuccessful() && response.body() != null) {
                show(response.body());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
        }
    }

    /**
     * Reports need no answer.
     */
    private static final Callback<ResponseBody> IGNORED = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };
}
