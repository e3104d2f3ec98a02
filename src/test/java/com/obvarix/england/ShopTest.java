/*
 * Base for the app's Robolectric UI tests: before each test it makes sure the local shop server
 * from stubs.Store listens on port 8080 and registers Picasso's provider, and its static helpers
 * then drive the screens. show starts a fragment through HolderActivity and builds the activity
 * from the recorded intent, waitFor alternates simulated main-thread time with real sleeps, and
 * find and texts walk the shown TextViews depth-first, so Buttons and EditTexts count too.
 */
package com.obvarix.england;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Store;

// Runs the app under Robolectric against the stand-in store on this machine
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * Static, so the server is started at most once per loaded copy of this class; the
     * BindException catch covers a copy that finds the port taken.
     */
    private static boolean storeStarted;

    @Before
    public void startStore() throws Exception {
        if (!storeStarted) {
            try {
                Store.start(8080);
            } catch (BindException alreadyServing) {
                // Another sandbox of this run started it
            }
            storeStarted = true;
        }
        // Picasso.get() takes its context from PicassoProvider, so the provider is created before
        // the app loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // Runs the main thread until the condition holds, while the app's requests are answered
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms simulated time plus a 10 ms real sleep, about 10 s of looper
        // time, before the assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Opens a fragment in HolderActivity as the app does
    public static HolderActivity show(Class<? extends Fragment> fragment, String... data) {
        // Robolectric only records the intent that start sends from the throwaway Activity; next()
        // hands it to buildActivity, whose setup() creates and resumes HolderActivity.
        HolderActivity.start(Robolectric.buildActivity(Activity.class).get(), fragment, null, data);
        return Robolectric.buildActivity(HolderActivity.class, next()).setup().get();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    // The shown view with this text
    public static View find(View view, String text) {
        // Parent before children, exact text only; null when no shown view matches.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    // The texts of the shown text views, buttons and fields under a view
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
