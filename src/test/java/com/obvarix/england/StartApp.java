package com.obvarix.england;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric against the stand-in store, waits for the
 * first page, prints the texts on the screen and writes target/screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends ShopTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.list);
        // More than 6 rows means the first product page arrived after the headers.
        waitFor(() -> list.getAdapter().getItemCount() > 6);
        // a moment more for the images
        long end = System.currentTimeMillis() + 2000;
        // A clock condition turns waitFor into a timed idle: at least 2 s of real time for the
        // images to load.
        waitFor(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        System.out.println(String.join("\n", texts(screen)));
        // Needs a laid-out decor view; the size comes from the qualifiers above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Fails when the target directory does not exist, as when run outside Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
