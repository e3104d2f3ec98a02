/*
 * Hosts a single fragment, named by its class, in a screen of its own and hands it a string array.
 * start puts the class name, an optional title and the data in the intent. onCreate reads them
 * back and calls show, which MainActivity also uses to place its first fragment.
 */
package com.obvarix.england;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

// Hosts one fragment, its data in the fragment's arguments; a slug, when given, is the title
public class HolderActivity extends AppCompatActivity {

    private static final String FRAGMENT = "fragment";
    private static final String SLUG = "slug";

    public static void start(Context context, Class<? extends Fragment> fragment) {
        // No title and an empty data array.
        start(context, fragment, null, new String[0]);
    }

    public static void start(Context context, Class<? extends Fragment> fragment, String slug, String[] data) {
        context.startActivity(new Intent(context, HolderActivity.class).putExtra(FRAGMENT, fragment.getName())
                .putExtra(SLUG, slug).putExtra(MainActivity.FRAGMENT_DATA, data));
    }

    static void show(AppCompatActivity activity, String fragment, String[] data, Bundle savedInstanceState) {
        // After a restore the fragment manager brings back the fragment it had, so adding one
        // again would stack a second copy.
        if (savedInstanceState != null) return;
        Bundle arguments = new Bundle();
        arguments.putStringArray(MainActivity.FRAGMENT_DATA, data);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(activity, fragment, arguments)).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(SLUG) != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(SLUG));
        }
        show(this, getIntent().getStringExtra(FRAGMENT), getIntent().getStringArrayExtra(MainActivity.FRAGMENT_DATA),
                savedInstanceState);
    }
}
