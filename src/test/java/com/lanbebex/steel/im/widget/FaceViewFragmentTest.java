/*
 * Mounts FaceViewFragment in a bare FragmentActivity, with an Input listener that records what the
 * panel hands on. The tests then read the inner pager's page views and dispatch touches through
 * each row. The expected counts follow from the page layout: 24 smileys at 20 per page give two
 * pages. The second page holds 4 smileys, then blank cells, then the delete key. A separate test
 * checks the smiley cache's span and meaning conversion on a plain EditText.
 */
package com.lanbebex.steel.im.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatBottomInputModel;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel over the app's smiley set: pages of seven by three with the delete key in the
 * last cell, a tap on a smiley hands its code on, blank cells do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceViewFragmentTest {

    /**
     * Filled by Input: each smiley code handed on, in order, and the number of delete-key presses.
     */
    private final List<String> appended = new ArrayList<>();
    private int deletes;
    private ViewPager inner;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceViewFragment face = FaceViewFragment.newInstance();
        face.setChatBottomInputModel(new Input());
        // commitNow attaches the fragment at once, and idling the looper lets its views and pager
        // pages be built before the pager is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, face).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        inner = face.getView().findViewById(R.id.inner_view_pager);
    }

    @Test
    public void twentyFourSmileysMakeTwoPagesEachEndingInTheDeleteKey() {
        assertEquals(24, IMSmileCache.getInstance().getSmileyList().get(0).getSmileyResArray().length);
        // 24 smileys at 20 per page put 20 on the first page and 4 on the second, so the adapter
        // reports two pages.
        assertEquals(2, inner.getAdapter().getCount());
        LinearLayout second = page(1);
        // 24 - 20 = 4 smileys, padding to the page's 20 cells, then the key
        assertEquals(3, second.getChildCount());
        // The third of three rows of seven holds cells 15 to 21; its child at index 6 is the 21st
        // cell, the delete key.
        LinearLayout lastRow = (LinearLayout) second.getChildAt(2);
        assertEquals(7, lastRow.getChildCount());
        assertNotNull(lastRow.getChildAt(6).findViewById(R.id.deleteButton));
    }

    @Test
    public void aTapOnASmileyHandsOnItsCodeAndBlankCellsNothing() {
        LinearLayout first = page(0);
        // Row 0, cell 1 of the first page is that page's second smiley.
        tap(((LinearLayout) first.getChildAt(0)).getChildAt(1));
        assertEquals("[/:laugh]", appended.toString());

        // Moving to page 1 and idling lets the pager lay out the second page, so its cells have
        // positions for the taps below.
        inner.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout second = page(1);
        // Cell 5 of the first row lies past the 4 smileys of this page, so it is blank and has no
        // drawable.
        View blank = ((LinearLayout) second.getChildAt(0)).getChildAt(5);
        assertEquals(null, ((ImageView) blank.findViewById(R.id.image)).getDrawable());
        tap(blank);
        tap(((LinearLayout) second.getChildAt(0)).getChildAt(3));
        // Only the smiley at cell 3 was added; the tap on the blank cell appended nothing.
        assertEquals("[/:laugh, /:sun]", appended.toString());

        // The delete key is touched directly rather than through its row; one down and one up
        // count as one delete.
        second.findViewById(R.id.deleteButton).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        second.findViewById(R.id.deleteButton).dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(1, deletes);
    }

    /**
     * A smiley code in an input is drawn as one image and goes with one backspace.
     */
    @Test
    public void aSmileyInTheInputIsOneImageAndOneBackspace() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText input = new EditText(activity);
        activity.setContentView(input);
        // The text ends with one smiley code after two characters, which the cache turns into a
        // spanned image at size 40.
        input.setText(IMSmileCache.getInstance().getSmileSpan(activity, "好的/:ok", 40));
        input.setSelection(input.length());
        // Exactly one ImageSpan covers the code in the text.
        assertEquals(1, input.getText().getSpans(0, input.length(), android.text.style.ImageSpan.class).length);
        // One backspace with the cursor at the end removes the whole code at once, leaving the two
        // leading characters.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals("好的", input.getText().toString());
        // parseMeaning swaps the code for its bracketed text meaning instead of an image.
        assertEquals("好的[OK]", IMSmileCache.getInstance().parseMeaning("好的/:ok"));
    }

    /**
     * The pager adds its pages in order: the first, then the one to its right.
     */
    private LinearLayout page(int index) {
        return (LinearLayout) inner.getChildAt(index);
    }

    /**
     * Through the row, which hands the release only to a cell that took the press.
     */
    private static void tap(View cell) {
        ViewGroup row = (ViewGroup) cell.getParent();
        // The centre of the cell in the row's coordinates, since the row picks the child to
        // receive the event by its position.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    private static MotionEvent event(int action, float x, float y) {
        // Both times are the current uptime, so each down and up pair forms a gesture held for no
        // time.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Records only the two calls the panel makes, for a smiley and for delete; every other method
     * is left empty.
     */
    private class Input implements ChatBottomInputModel {
        @Override
        public void appendTextToInputText(String text) {
            appended.add(text);
        }

        @Override
        public void deleteSmily() {
            deletes++;
        }

        @Override
        public void showRecordView(EditText editText) {
        }

        @Override
        public void showEmoticonsView() {
        }

        @Override
        public void editTextOnTouch(View v, MotionEvent event, EditText editText) {
        }

        @Override
        public void showKeyBoardView(EditText editText) {
        }

        @Override
        public void showExtentView(ImageView ivEmoticonsNormal, ImageView ivEmoticonsChecked) {
        }

        @Override
        public void sendTextMessage(String content) {
        }

        @Override
        public void takePhoto() {
        }

        @Override
        public void pickPhoto() {
        }

        @Override
        public void sendSmartQuestion(int schemeId, int type) {
        }

        @Override
        public void requestHintQuestion(String keyWords) {
        }
    }
}
