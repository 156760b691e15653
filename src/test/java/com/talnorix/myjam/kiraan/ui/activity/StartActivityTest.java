/*
 * Robolectric tests for the start screen's permission flow: agreeing to the dialog and then
 * granting, denying for good, or already holding the permissions. Each test resets shared state
 * through boot, launches StartActivity, then checks which activity was started next and whether
 * the current one is finishing.
 */
package com.talnorix.myjam.kiraan.ui.activity;

import static com.talnorix.myjam.kiraan.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.Device;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        boot();
    }

    /**
     * Launches and resumes StartActivity, requires its "permissDialog" to be showing, then taps
     * the confirm view. If that fragment was never added, the cast yields null and the getDialog
     * call fails the test.
     */
    private StartActivity launchAndAgree() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag("permissDialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        return start;
    }

    @Test
    public void grantingThePromptGoesOnToTheWeatherScreen() {
        StartActivity first = launchAndAgree();
        answerPermissionPrompt(true);
        // After a grant the screen launches a second StartActivity. That instance must skip the
        // dialog and hand off to MainActivity.
        StartActivity again = launched(StartActivity.class);
        assertTrue(first.isFinishing());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("permissDialog"));
        launched(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void denyingForGoodOpensSettingsAndTheReturnAsksAgain() {
        StartActivity start = launchAndAgree();
        answerPermissionPrompt(false);
        // Expects the app-details settings screen to be started with request code 101. Cancelling
        // back from it must bring up the permission request again.
        Intent settings = startedForResult(start, 101);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        launched(BridgeActivity.class);
    }

    @Test
    public void withPermissionsActivationIsReportedAndMainOpensAfterOneSecond() {
        shadowOf(app()).grantPermissions(Device.PERMISSIONS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        awaitStub("report activation android_id=9774d56d682e549c model=" + Build.MODEL);
        // Splitting the second into 900 ms and 100 ms pins the delay: nothing has started at 900
        // ms, and MainActivity starts at exactly 1000 ms.
        elapse(Duration.ofMillis(900));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        elapse(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // turned within that second: still one weather screen
        Robolectric.buildActivity(StartActivity.class).setup().recreate();
        elapse(Duration.ofSeconds(1));
        // Exactly one more MainActivity start is allowed, and the null check after it rules out a
        // duplicate.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
