/*
 * Checks the search filters of both list adapters without any server, which is why this class does
 * not extend WithServer. Each adapter is built directly from fixed rows. Its Filter is run with a
 * key, and the visible row count is compared. Filtering finishes asynchronously, so rowsAfter
 * borrows WithServer's static await to wait for it.
 */
package com.player.videoplayerapplication;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.player.videoplayerapplication.Subpoint.SubpointAdapter;
import com.player.videoplayerapplication.Subpoint.SubpointCustomClass;
import com.player.videoplayerapplication.Subsubpoint.Subpoint.SubsubpointAdapter;
import com.player.videoplayerapplication.Subsubpoint.Subpoint.SubsubpointCustomClass;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    /** Filters as a search box does and returns how many rows the adapter then shows. */
    static int rowsAfter(RecyclerView.Adapter<?> adapter, Filter search, String key) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Filter.filter works on a background thread and publishes on the main looper, and only
        // then calls the listener. The count is therefore read only after the flag is set.
        search.filter(key, count -> done.set(true));
        WithServer.await(done::get);
        return adapter.getItemCount();
    }

    @Test
    public void keyKeepsMatchingRowsIgnoringCaseAndEmptyKeyKeepsAll() throws Exception {
        SubpointAdapter subpoints = new SubpointAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new SubpointCustomClass("101", "Units and Measurement", "1", "a.mp4"),
                new SubpointCustomClass("102", "Kinematics", "2", "b.mp4"),
                new SubpointCustomClass("103", "Laws of Motion", "3", "")));
        // "MOTION" matches only "Laws of Motion" of the three names, which shows case is ignored.
        // The empty key that follows brings back all 3 rows.
        assertEquals(1, rowsAfter(subpoints, subpoints.getSearch(), "MOTION"));
        assertEquals(3, rowsAfter(subpoints, subpoints.getSearch(), ""));

        SubsubpointAdapter subsubpoints = new SubsubpointAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new SubsubpointCustomClass("1031", "First Law", "1", "c.mp4"),
                new SubsubpointCustomClass("1032", "Second Law", "2", "d.mp4"),
                new SubsubpointCustomClass("2011", "Bohr Model", "1", "e.mp4")));
        // "law" matches "First Law" and "Second Law" but not "Bohr Model", giving 2.
        assertEquals(2, rowsAfter(subsubpoints, subsubpoints.getSearch(), "law"));
        assertEquals(3, rowsAfter(subsubpoints, subsubpoints.getSearch(), ""));
    }
}
