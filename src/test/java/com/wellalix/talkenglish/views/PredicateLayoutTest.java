/*
 * Checks that PredicateLayout moves a child that no longer fits onto a new row and grows to hold
 * it. The expected numbers fit 40x30 children with 20-pixel gaps: the second starts at 40 + 20 =
 * 60, and the third drops to a row at 30 + 20 = 50.
 */
package com.wellalix.talkenglish.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PredicateLayoutTest {

    @Test
    public void childrenThatDoNotFitWrapAndTheLayoutGrows() {
        Context context = RuntimeEnvironment.getApplication();
        PredicateLayout layout = new PredicateLayout(context, null);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Each child reports 40x30 whatever spec it gets, unlike its 20x20 layout
                    // params.
                    setMeasuredDimension(40, 30);
                }
            }, new ViewGroup.LayoutParams(20, 20));
        }
        // A height spec of 0 is UNSPECIFIED with size 0, leaving the layout free to pick its own
        // height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        // getLeft and getTop are only set once layout has placed the children.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(60, layout.getChildAt(1).getLeft());
        assertEquals(50, layout.getChildAt(2).getTop());
        assertEquals(100, layout.getMeasuredHeight());
    }
}
