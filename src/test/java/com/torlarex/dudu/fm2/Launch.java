/*
 * Boots the app under Robolectric, brings the main activity to a resumed, visible state, and
 * prints what its first screen holds. That covers the application and activity class names, the
 * toolbar title, the drawer items with the checked one in brackets, the player title, the current
 * navigation destination with its fragment, and every shown text under the nav host. Last, it
 * renders the window into a bitmap and writes it out as a PNG. The NATIVE graphics mode on the
 * class is what makes that draw produce real pixels.
 */
package com.torlarex.dudu.fm2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.torlarex.dudu.fm2.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;


/**
 * The start: does the host's part only. Robolectric creates DuduFmApplication from the manifest and
 * launches the launcher activity; this prints what the first screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp-mdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume. visible() then attaches
        // the window so views are laid out and the decor view gets a non-zero size, which
        // createBitmap below needs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        // Drains the main looper five times, with short real sleeps in between, so work finished
        // on other threads can post its results back before anything is read.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getApplication().getClass().getSimpleName() + " started " + activity.getClass().getSimpleName());
        System.out.println("Toolbar: " + activity.getToolbar().getTitle());
        NavigationView nav = activity.nav_view;
        Menu menu = nav.getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Only the checked item is wrapped in brackets, so the printed line also shows which
            // drawer entry is selected.
            items.append(menu.getItem(i).isChecked() ? "[" + menu.getItem(i).getTitle() + "]" : menu.getItem(i).getTitle()).append("  ");
        }
        System.out.println("Drawer: " + items);
        System.out.println("Player: " + activity.playerTitle.getText());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // getPrimaryNavigationFragment may return null, and the next line prints that case as
        // "none" instead of failing.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        System.out.println("Screen: " + host.getNavController().getCurrentDestination().getLabel()
                + " (" + (shown == null ? "none" : shown.getClass().getSimpleName()) + ")");
        print(activity.findViewById(R.id.nav_host_fragment), "  ");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and prints each TextView that has text and is shown, meaning it
     * and all its ancestors are visible. The indent is passed down unchanged, so every printed
     * line gets the same prefix.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
