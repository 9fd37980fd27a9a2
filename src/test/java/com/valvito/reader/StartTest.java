/*
 * Starts the launcher against the shared stub server with one book shelved, pumps the main looper
 * until every tab shows items, the application has its interstitial time and the parse rules
 * report versionCode 11, then renders the window into target/main.png. Native graphics mode makes
 * the draw produce real pixels for that picture; filled and hasItems decide when a tab counts as
 * loaded.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvito.reader.bean.HttpParseBean;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.stub.StubServer;
import com.valvito.reader.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the stub servers, the Application and the launcher, idled until every tab is filled,
 * then a picture of the window in target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensWithItsTabsFilled() throws Exception {
        StubServer.startShared();
        // One shelved book gives the shelf tab a row, so it can count as filled.
        BookshelfManager.getInstance().addBook(ShelfAndHistoryTest.book("start", "zhuishu"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At most 400 rounds of an idle plus 25 ms of real sleep, about 10 seconds; the loop never
        // fails by itself, the assertions below do.
        for (int i = 0; i < 400 && !(filled(activity) && ReaderApplication.getInstance().getAdInterstitialTime() != null
                && HttpParseBean.getHttpParseBean().versionCode == 11); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpagerMain)).getAdapter().getCount());
        assertTrue(filled(activity));
        assertNotNull(ReaderApplication.getInstance().getAdInterstitialTime());
        assertEquals(11, HttpParseBean.getHttpParseBean().versionCode);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size and is drawn through the view tree, then
        // written as PNG into target, which has to exist for the stream to open.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A tab counts only when its fragment has a view and that view holds a RecyclerView with at
     * least one item; the first tab that fails stops the check.
     */
    private static boolean filled(MainActivity activity) {
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpagerMain)).getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            View view = tabs.getItem(i).getView();
            if (view == null || !hasItems(view)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Searches depth-first: a RecyclerView answers by its adapter's item count without its own
     * children being searched, a ViewGroup by any of its children, and any other view with false.
     */
    private static boolean hasItems(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasItems(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
