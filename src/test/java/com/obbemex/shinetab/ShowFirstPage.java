package com.obbemex.shinetab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: runs the launcher under Robolectric, prints its texts, writes target/FirstPage.png. */
@RunWith(ShineTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowFirstPage {
    @Test
    public void show() throws Exception {
        ShineTestRunner.deleteDatabases();
        // A fixed ANDROID_ID, so every run gives the launcher the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Exactly 720×1280 px, the size of the bitmap below, so the picture holds the whole
        // window.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/FirstPage.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/FirstPage.png");
    }

    private static void print(View v) {
        // A hidden or gone view is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
