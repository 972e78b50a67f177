/*
 * Checks under Robolectric that each of the six chapter screens writes its own label into the
 * chapter_title view.
 */
package com.valtalio.ludoking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    @Test
    public void eachChapterScreenShowsItsLabel() {
        Class<?>[] chapters = {jenibuckcap1.class, jenibuckcap2.class, jenibuckcap3.class,
                jenibuckcap4.class, jenibuckcap5.class, jenibuckcap6.class};
        // labels[i] is the expected title for chapters[i], so both arrays must keep the same order
        // and length.
        int[] labels = {R.string.cap1, R.string.cap2, R.string.cap3, R.string.cap4, R.string.cap5, R.string.cap6};
        for (int i = 0; i < chapters.length; i++) {
            // setup() drives the activity through onCreate, where the title is set, before the
            // view is read.
            Activity chapter = Robolectric.buildActivity(chapters[i].asSubclass(Activity.class)).setup().get();
            TextView title = chapter.findViewById(R.id.chapter_title);
            assertEquals(chapter.getString(labels[i]), title.getText().toString());
        }
    }
}
