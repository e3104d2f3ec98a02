package com.obvarix.england;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Store;

// Runs the app under Robolectric against the stand-in store on this machine
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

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
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // Runs the main thread until the condition holds, while the app's requests are answered
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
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
