/*
 * Before each test, three 60×40 JPEGs are written and PreAndDownloadImagePagerActivity is opened
 * on their local paths at position 1. The ZoomableDraweeView of that page is kept for the touch
 * tests. Taps are synthetic MotionEvent down/up pairs dispatched to that view. The main looper is
 * advanced with idleFor so delayed work, such as the close that follows a single tap, runs only at
 * chosen moments. The counter tests read the title view while the pager changes page.
 */
package com.lanbebex.steel.photoalbum.iamgedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.frescopluslib.FrescoPlusInitializer;
import com.lanbebex.steel.frescopluslib.core.FrescoPlusConfig;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.zoomable.ZoomableDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pager's tap rules: a tap closes the pager 300 ms later, a double tap zooms instead and
 * keeps it open; swiping moves the page counter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class ImageDetailTapTest {

    /**
     * Both fields are set in setUp. JUnit makes a new test object per test, so every test starts
     * from a freshly opened pager.
     */
    private PreAndDownloadImagePagerActivity activity;
    private ZoomableDraweeView image;

    @Before
    public void setUp() throws Exception {
        // Fresco is initialised before the activity, since the pages are drawee views.
        FrescoPlusInitializer.getInstance().init(RuntimeEnvironment.getApplication(),
                FrescoPlusConfig.newBuilder(RuntimeEnvironment.getApplication()).build());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreAndDownloadImagePagerActivity.class);
        intent.putStringArrayListExtra(PreAndDownloadImagePagerActivity.IMAGE_URLS, paths);
        intent.putExtra(PreAndDownloadImagePagerActivity.SHOW_LOCAL_IMG, true);
        // Opening at index 1 of 3 makes the counter start at "2/3".
        intent.putExtra(PreAndDownloadImagePagerActivity.CURRENT_POSITION, 1);
        activity = Robolectric.buildActivity(PreAndDownloadImagePagerActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, so the pager's fragments have views before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The page shown is the fragment the adapter already holds for position 1.
        image = ((ImageDetailFragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.image);
    }

    /**
     * Down and up land 40 ms apart at the same point (100, 100), well under the platform's tap and
     * long-press timeouts, so the gesture reads as a single tap.
     */
    private void tap(long downTime) {
        image.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 40, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void tapClosesAfterTheDoubleTapWindow() {
        // After 100 ms the pager is still open. After 500 ms in all, it has finished, so the
        // delayed close falls between the two checks.
        tap(SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doubleTapZoomsAndStays() {
        // The second idle covers any pending single-tap close and the zoom; the pager must still
        // be open afterwards.
        doubleTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(image.isZoomed());
        assertFalse(activity.isFinishing());

        // A second double tap zooms back out, which is checked without idling first.
        doubleTap();
        assertFalse(image.isZoomed());
    }

    /**
     * The click of the first tap runs before the second tap comes, as on a device.
     */
    private void doubleTap() {
        // 120 ms between taps lets the first tap's click run, yet stays inside the double-tap
        // window, so the second tap completes a double tap.
        tap(SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        tap(SystemClock.uptimeMillis());
    }

    @Test
    public void swipingMovesTheCounter() {
        // The title view comes from the libutils resources, not the photoalbum ones.
        TextView title = activity.findViewById(com.lanbebex.steel.libutils.R.id.title_text);
        // The counter is the position plus one over the page count: index 1 gives "2/3", and
        // moving to index 2 gives "3/3".
        assertEquals("2/3", title.getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }

    @Test
    public void aHiddenCounterStaysHiddenWhenSwiping() {
        // The copied intent keeps the paths and position and only adds SHOW_ITEM_COUNT false. The
        // title then stays "预览" through a page change.
        Intent intent = new Intent(activity.getIntent()).putExtra(PreAndDownloadImagePagerActivity.SHOW_ITEM_COUNT, false);
        PreAndDownloadImagePagerActivity hidden = Robolectric.buildActivity(PreAndDownloadImagePagerActivity.class, intent).setup().get();
        TextView title = hidden.findViewById(com.lanbebex.steel.libutils.R.id.title_text);
        assertEquals("预览", title.getText().toString());
        ((ViewPager) hidden.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("预览", title.getText().toString());
    }
}
