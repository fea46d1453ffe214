/*
 * Prints rather than asserts. show() launches the screen through SubPointActivityTest's helpers,
 * spins the main looper until the spinner stops, then writes the title, the contact line, each
 * laid-out row and any toast to standard output. WithServer has the server running on a fresh data
 * copy before show() starts.
 */
package com.player.videoplayerapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.player.videoplayerapplication.Subpoint.SubPointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's run command, not a test (surefire runs it only when named with -Dtest): starts the
 * server replacement and SubPointActivity for -DtopicId and -DtopicName, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowSubpoints extends WithServer {

    @Test
    public void show() throws Exception {
        // Without -DtopicId and -DtopicName, topic "1" named "Physics" is shown.
        SubPointActivity activity = SubPointActivityTest.launch(System.getProperty("topicId", "1"),
                System.getProperty("topicName", "Physics"));
        // Up to 200 rounds of 25 ms, about 5 s. Unlike await, it does not fail if the spinner is
        // still on; it prints whatever is there.
        for (int i = 0; i < 200 && SubPointActivityTest.spinner(activity).isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("Title:   " + ((TextView) activity.findViewById(R.id.title)).getText());
        System.out.println("Contact: " + ((TextView) activity.findViewById(R.id.query_contact)).getText());
        // getChildCount covers only rows the RecyclerView has laid out, so a long list prints just
        // its visible part.
        for (int i = 0; i < activity.rvTopic.getChildCount(); i++) {
            View row = activity.rvTopic.getChildAt(i);
            System.out.println(SubPointActivityTest.text(row, R.id.tvTopicId) + ". "
                    + SubPointActivityTest.text(row, R.id.tvTopicName)
                    + (row.findViewById(R.id.play_button).getVisibility() == View.VISIBLE ? "  [play]" : ""));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast:   " + ShadowToast.getTextOfLatestToast());
        }
    }
}
