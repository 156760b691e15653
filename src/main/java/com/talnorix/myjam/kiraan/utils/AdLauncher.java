package com.talnorix.myjam.kiraan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talnorix.myjam.kiraan.model.ADModel;
import com.talnorix.myjam.kiraan.ui.activity.WebActivity;

/**
 * Opens a tapped banner's link: in the browser, or inside the app on WebActivity.
 */
public class AdLauncher {

    public static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void launchAd(Activity activity, ADModel.Ad_slots slot) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(WebActivity.EXTRA_URL, slot.getAd_link()));
    }
}
