/*
 * Starts the app from StartActivity under Robolectric with native graphics, registers a new female
 * user through the start button, then opens MainActivity from the intent that follows. The visible
 * texts are gathered from the window's view tree and printed, and the laid-out screen is drawn to
 * target/screen.png.
 */
package com.yu.huan11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start: the launcher registers a new user and opens the main screen; prints its texts, writes a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void startRegistersAndOpensMainScreen() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start_female).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The female button must yield a MainActivity start with register set to 1 and a signed-in
        // user of sex 2.
        assertEquals(1, next.getIntExtra("register", -1));
        assertEquals(2, UserManager.getCurrentUser().getSex());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity.statusText is static; the test waits until it holds text and then expects
        // that same text among the visible views.
        waitFor(() -> !MainActivity.statusText.isEmpty());
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen texts: " + texts);
        assertTrue(texts.contains(MainActivity.statusText));

        // The decor view must be measured and laid out at 480 by 800 before draw, or it has no
        // size to paint into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips INVISIBLE and GONE views together with all their children, and TextViews whose
        // text is empty.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
