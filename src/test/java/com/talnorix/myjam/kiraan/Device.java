package com.talnorix.myjam.kiraan;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the phone, its user and the app's servers do, for the tests and AppHost: the stubs
 * (stubs/server.py) on the port of R.string.server_url, the system's permission prompt, location
 * fixes, starting the activities the app asks for, and time passing.
 */
public final class Device {

    public static final String[] PERMISSIONS = {READ_PHONE_STATE, ACCESS_FINE_LOCATION};

    private static final List<String> stubOutput = Collections.synchronizedList(new ArrayList<>());
    private static Process stubs;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The phone is on, with its Android ID, and the stubs run (started here unless they run
     * already); what they printed so far is forgotten.
     */
    public static void boot() throws Exception {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        stubOutput.clear();
        int port = URI.create(app().getString(R.string.server_url)).getPort();
        if (listening(port)) {
            return;
        }
        stubs = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stubs::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stubs.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println("[stubs] " + line);
                    stubOutput.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        until(() -> listening(port));
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Waits until the stubs (when started here) print a line holding text.
     */
    public static void awaitStub(String text) {
        until(() -> {
            synchronized (stubOutput) {
                return stubOutput.stream().anyMatch(line -> line.contains(text));
            }
        });
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, until done holds (20 s at most).
     */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Lets time pass on the main looper at once.
     */
    public static void elapse(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The system starts the next activity of this class that was asked for.
     */
    public static <T extends Activity> T launched(Class<T> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /**
     * The system shows the activity that the intent names.
     */
    public static Activity show(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Waits for the intent that the activity starts for this request code.
     */
    public static Intent startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && started[0].requestCode == requestCode);
        return started[0].intent;
    }

    /**
     * The user answers the system's permission prompt: allows both, or denies them for good.
     */
    public static void answerPermissionPrompt(boolean grant) {
        BridgeActivity prompt = launched(BridgeActivity.class);
        if (grant) {
            shadowOf(app()).grantPermissions(PERMISSIONS);
        }
        int result = grant ? PERMISSION_GRANTED : PERMISSION_DENIED;
        prompt.onRequestPermissionsResult(2, PERMISSIONS, new int[]{result, result});
    }

    public static void giveLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
    }
}
