/*
 * Robolectric tests of the order list screen against the local shop server: the sign-in form and
 * its checks, paging through orders, and a customer with no orders signing out. UserSession.signIn
 * seeds a session directly where a test skips the login form.
 */
package com.obvarix.england.providers.woocommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obvarix.england.HolderActivity;
import com.obvarix.england.R;
import com.obvarix.england.ShopTest;
import com.obvarix.england.core.shop.data.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class OrdersTest extends ShopTest {

    @Test
    public void signInChecksTheFormThenShowsTheOrders() throws Exception {
        // Started by hand instead of through show() so the ActivityController is kept for the
        // pause and resume after sign-in.
        HolderActivity.start(Robolectric.buildActivity(android.app.Activity.class).get(), OrderListFragment.class,
                null, new String[0]);
        ActivityController<HolderActivity> orders = Robolectric.buildActivity(HolderActivity.class, next()).setup();
        assertTrue(texts(orders.get()).containsAll(Arrays.asList("Not signed in", "Sign in to see your orders")));
        find(orders.get(), "Sign in").performClick();
        WooCommerceLoginActivity login = Robolectric.buildActivity(WooCommerceLoginActivity.class, next()).setup().get();
        EditText password = login.findViewById(R.id.password);
        ((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
        // With the password empty the form sets "Required" on that field instead of signing in.
        login.findViewById(R.id.sign_in).performClick();
        assertEquals("Required", password.getError().toString());
        password.setText("wrong");
        login.findViewById(R.id.sign_in).performClick();
        waitFor(() -> "Sign in failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        password.setText("ann-secret");
        login.findViewById(R.id.sign_in).performClick();
        waitFor(login::isFinishing);
        // A successful sign-in stores customer id 1 and finishes the login screen.
        assertEquals(1, UserSession.getCustomerId(login));
        // Pausing and resuming brings the order screen back as a user returning to it would, after
        // which the signed-in list is expected.
        orders.pause().resume();
        // the greeting header, 10 orders and the footer
        waitFor(() -> ((RecyclerView) orders.get().findViewById(R.id.list)).getAdapter().getItemCount() == 12);
        assertTrue(texts(orders.get()).containsAll(Arrays.asList("Hello Ann Archer", "#1013  processing")));
    }

    @Test
    public void reachingTheEndLoadsTheNextOrders() throws Exception {
        UserSession.signIn(RuntimeEnvironment.getApplication(), 1, "Ann Archer");
        RecyclerView list = show(OrderListFragment.class).findViewById(R.id.list);
        // The same 12 rows as after sign-in: header, ten orders, footer.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // the footer asks for page 2 (3 orders), then page 3 (none) ends the list
        waitFor(() -> {
            // Scrolling inside the condition repeats on every poll, so the footer comes into view
            // after each page; 1 header plus 13 orders gives 14 once the footer is gone.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 14;
        });
        assertTrue(texts(list).contains("#1001  completed"));
    }

    @Test
    public void customerWithoutOrdersSeesNoOrderThenSignsOut() throws Exception {
        // Customer 2 has no orders on the server, so the list shows its empty text.
        UserSession.signIn(RuntimeEnvironment.getApplication(), 2, "Bob Brook");
        HolderActivity activity = show(OrderListFragment.class);
        waitFor(() -> texts(activity).contains("No orders yet"));
        assertTrue(texts(activity).containsAll(Arrays.asList("Hello Bob Brook", "Shop", "Sign out")));
        find(activity, "Shop").performClick();
        // Shop starts an activity whose "fragment" extra names the product list fragment.
        assertEquals(ProductListFragment.class.getName(), next().getStringExtra("fragment"));
        find(activity, "Sign out").performClick();
        waitFor(() -> texts(activity).contains("Not signed in"));
        assertFalse(UserSession.isSignedIn(activity));
    }
}
