/*
 * Drives the app as a script: Device boots the stubs and stands in for the permission prompt,
 * location and activity starts, while start() walks from the launcher screen to a filled
 * MainActivity and then runs the user's steps. A stack of shown activities tracks the current
 * screen: an activity a step starts is pushed, a finished one is removed, and the run ends when
 * none is left. After each step, frames are drawn for a while and new toasts and started intents
 * are printed; texts collects what is visible.
 */
package com.talnorix.myjam.kiraan;

import static com.talnorix.myjam.kiraan.Device.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talnorix.myjam.kiraan.ui.activity.MainActivity;
import com.talnorix.myjam.kiraan.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

/**
 * The app's start: Robolectric is the phone. Launches the launcher activity, then does what the
 * user and the phone would: taps the permission dialog's button, answers the permission prompt
 * (-Ddeny=true denies for good; -Dgranted=true starts with both allowed), gives a location fix
 * (-Dlat, -Dlon), and runs until the weather screen and both banners are filled from the stubs.
 * Then the user's steps, -Duser=a,b,...: an id name taps that view (iv_top, iv_del...), rowN taps
 * the Nth day row, next / previous swipe the day pager, back presses back, waitN lets N seconds
 * pass. Prints each screen's texts; writes target/screenshots/screen.png of the last. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        boot();
        // With both permissions allowed before launch, no permission dialog is expected, and the
        // flow goes straight on to MainActivity.
        if (Boolean.getBoolean("granted")) {
            shadowOf(app()).grantPermissions(PERMISSIONS);
        }
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity start = show(launch);

        // The dialog is handled only while it shows; its tv_sure button is what starts the
        // permission request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("screen: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            dialog.findViewById(R.id.tv_sure).performClick();
            boolean deny = Boolean.getBoolean("deny");
            System.out.println("user taps the button, then " + (deny ? "denies for good" : "allows"));
            answerPermissionPrompt(!deny);
            if (deny) {
                // 101 is WeatherPresenter.REQUEST_SETTING, the code the app's settings page is
                // started with; the run ends there.
                System.out.println("opened " + startedForResult(start, 101) + " for request 101");
                return;
            }
            // On grant the presenter restarts the start screen; this takes that intent and sets up
            // the new StartActivity, which goes on.
            launched(StartActivity.class);
        }
        // launched passes over other started intents until one names MainActivity.
        MainActivity main = launched(MainActivity.class);
        double lat = Double.parseDouble(System.getProperty("lat", "3.139"));
        double lon = Double.parseDouble(System.getProperty("lon", "101.687"));
        System.out.println("location fix " + lat + ", " + lon);
        giveLocation(lat, lon);
        ImageView top = main.findViewById(R.id.iv_top);
        ImageView bottom = main.findViewById(R.id.iv_ad);
        TextView city = main.findViewById(R.id.tv_city);
        // This is done only when the forecast's city and both banner images are in; until fails
        // after about 20 s.
        until(() -> city.length() > 0 && top.getDrawable() != null && bottom.getDrawable() != null);

        Activity screen = main;
        System.out.println("screen: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
        Deque<Activity> screens = new ArrayDeque<>(Collections.singleton(main));
        // Without -Duser there is one empty step, which is skipped below.
        for (String step : System.getProperty("user", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // Taken before the step so that only a toast it shows is printed.
            int toasts = ShadowToast.shownToastCount();
            View target = null;
            if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.startsWith("wait")) {
                elapse(Duration.ofSeconds(Integer.parseInt(step.substring(4))));
            } else if (step.startsWith("row")) {
                // rowN counts from 1; a row that is not laid out gives no child, and nothing is
                // tapped.
                target = ((ViewGroup) screen.findViewById(R.id.rv_weather)).getChildAt(Integer.parseInt(step.substring(3)) - 1);
            } else if (step.equals("next") || step.equals("previous")) {
                ((ViewPager) screen.findViewById(R.id.vp_main)).arrowScroll(step.equals("next") ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
            } else {
                target = screen.findViewById(screen.getResources().getIdentifier(step, "id", screen.getPackageName()));
            }
            // A hidden target ends the step before any drawing or screen change.
            if (target != null && !target.isShown()) {
                System.out.println("user: " + step + " is not on the screen");
                continue;
            }
            if (target != null) {
                target.performClick();
            }
            // the display draws frames while time passes (a pager's swipe moves on in them)
            int[] rounds = {0};
            Activity shown = screen;
            // Each round draws and idles 20 ms; the round counter stops it after 26 rounds, about
            // half a second of looper time.
            until(() -> draw(shown) != null && ++rounds[0] > 25);
            System.out.println("user: " + step);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Only one started intent is taken per step: an explicit one is shown and becomes the
            // current screen, while an implicit one, such as a browser link, is only printed.
            Intent started = shadowOf(app()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                screens.push(show(started));
            } else if (started != null) {
                System.out.println("opened " + started.getAction() + " " + started.getDataString());
            }
            // The finished screen leaves the stack, so the one under it becomes current.
            if (screen.isFinishing()) {
                screens.remove(screen);
                System.out.println(screen.getClass().getSimpleName() + " finished");
            }
            if (screens.isEmpty()) {
                return;
            }
            screen = screens.peek();
            System.out.println(screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
        }
        Bitmap picture = draw(screen);
        File file = new File("target/screenshots/screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static Bitmap draw(Activity screen) {
        View view = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must have been laid out.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /**
     * The texts on the screen, in the order of the view tree.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is gone, invisible or wholly off screen is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
