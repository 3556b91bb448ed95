/*
 * Robolectric tests that build custom views straight from a context or an attribute set, lay them
 * out and draw them on a 400 by 300 bitmap canvas, often asserting nothing beyond that no call
 * throws. The remaining checks cover an empty ImageGroupView's child count, an arc draw that must
 * end, a reused ItemInfoView line's click listener, and a SelectDotsView restored through a
 * Parcel.
 */
package com.zalderix.wl.owner.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The custom views on input no screen gives them today: built in code, drawn bare, restored from a parcel. */
@RunWith(AppTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));

    @Test
    public void viewsBuiltInCodeLayOutAndDraw() {
        CustomArc arc = new CustomArc(context);
        // Laid out without a measure pass, then drawn once empty and again with content.
        arc.layout(0, 0, 400, 300);
        arc.draw(canvas);
        arc.setRoundContent("12.5");
        arc.draw(canvas);

        CustomHintEditText edit = new CustomHintEditText(context);
        // Measured exactly at 400 by 60 and laid out before drawing.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 60);
        edit.draw(canvas);

        ImageGroupView images = new ImageGroupView(context);
        images.setData(new ArrayList<>());
        // the add cell and the trailing space
        assertEquals(2, images.getChildCount());
    }

    @Test
    public void arcShrinksTooWideContentFromOddPointSize() throws InterruptedException {
        // A 23 px point size and a title in a 20 by 16 box make the 12-character content too wide,
        // so the view has to shrink it.
        CustomArc arc = new CustomArc(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arc_pointSize, "23px").addAttribute(R.attr.arc_roundTitle, "运量").build());
        arc.layout(0, 0, 20, 16);
        arc.setRoundContent("123456789.25");
        // drawn on a daemon thread, so a draw that never ends fails here and dies with the run
        Thread draw = new Thread(() -> arc.draw(canvas));
        draw.setDaemon(true);
        draw.start();
        // Waits up to ten seconds; a draw still running after that fails the test.
        draw.join(10_000);
        assertFalse(draw.isAlive());
    }

    @Test
    public void itemInfoLineWithoutListenerDropsReusedViewsListener() {
        // The ItemInfoView comes from the goods card layout, inflated without a parent.
        ItemInfoView info = LayoutInflater.from(context).inflate(R.layout.item_my_good_tab, null).findViewById(R.id.itemView);
        int[] taps = new int[1];
        info.line("总量10吨", (v, index) -> taps[0]++).inflate();
        // clear and a line without a listener rebuild the lines on the same view, so clicking the
        // first child must no longer reach the earlier listener, and the count stays 0.
        info.clear().line("总量20吨").inflate();
        info.getChildAt(0).performClick();
        assertEquals(0, taps[0]);
    }

    @Test
    public void dotsRestoreFromParcelSavedBeforeTexts() {
        // State is saved before any text is set, written through a real Parcel and read back with
        // the view's class loader; the test passes if restoring into a new view with the same id
        // throws nothing.
        SelectDotsView saved = new SelectDotsView(context, null);
        saved.setId(R.id.sdv);
        SparseArray<Parcelable> state = new SparseArray<>();
        saved.saveHierarchyState(state);
        Bundle out = new Bundle();
        out.putSparseParcelableArray("views", state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(out);
        // Rewinds so that readBundle starts at the bundle just written.
        parcel.setDataPosition(0);
        Bundle in = parcel.readBundle(SelectDotsView.class.getClassLoader());

        SelectDotsView restored = new SelectDotsView(context, null);
        restored.setId(R.id.sdv);
        restored.restoreHierarchyState(in.getSparseParcelableArray("views"));
        parcel.recycle();
    }
}
