/*
 * Repeats SubPointActivityTest's pattern for the second-level list. Each test launches
 * SubsubpointActivity with a subpointId and a fixed name, waits for AppServer's answer on the main
 * looper, and checks the rows, spinner, toasts, the posted form, the contact line and the tap to
 * the player. Each test runs on its own server and data copy.
 */
package com.player.videoplayerapplication;

import static com.player.videoplayerapplication.SubPointActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.player.videoplayerapplication.Activity.VideoPlayerActivity;
import com.player.videoplayerapplication.Subsubpoint.Subpoint.SubsubpointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SubsubpointActivityTest extends WithServer {

    static SubsubpointActivity launch(String subpointId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsubpointActivity.class)
                .putExtra("subpointId", subpointId).putExtra("subpointName", "Laws of Motion");
        return Robolectric.buildActivity(SubsubpointActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSubpointsRowsNumberedFromOne() throws Exception {
        // Subpoint 103 has three rows in the copied data.
        SubsubpointActivity activity = launch("103");
        assertEquals("Laws of Motion", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        await(() -> activity.rvTopic.getChildCount() == 3);

        assertEquals("1", text(activity.rvTopic.getChildAt(0), R.id.tvTopicId));
        assertEquals("First Law", text(activity.rvTopic.getChildAt(0), R.id.tvTopicName));
        assertEquals("3", text(activity.rvTopic.getChildAt(2), R.id.tvTopicId));
        assertEquals("Third Law", text(activity.rvTopic.getChildAt(2), R.id.tvTopicName));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The parent id is posted as "subpointId" here, where the first list posts "topicId".
        assertEquals("103", AppServer.lastForm.get("subpointId"));
        assertEquals(Config.token, AppServer.lastForm.get("token"));
        assertEquals(Config.token2, AppServer.lastForm.get("token2"));

        // Calls the load directly, skipping any swipe delay. The thread count afterwards shows the
        // reload started no new Volley network thread.
        long threads = volleyThreads();
        activity.load_topics();
        await(() -> activity.listOrders.size() == 3);
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void emptyAnswerShowsToastAndStopsSpinner() throws Exception {
        // Subpoint 101 has no subsubpoint rows in the copied data, so the answer is "[]".
        SubsubpointActivity activity = launch("101");
        await(() -> "No Subpoint found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void failedRequestStopsSpinnerAndSaysSo() throws Exception {
        // A refused connection must still give the error toast and stop the spinner.
        server.stop(0);
        SubsubpointActivity activity = launch("103");
        await(() -> "Could not load the list".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void contactOpensWhatsAppWithTheNumber() {
        SubPointActivityTest.assertContactOpensWhatsApp(launch("103"));
    }

    @Test
    public void rowTapOpensThePlayerWithItsLink() throws Exception {
        SubsubpointActivity activity = launch("103");
        await(() -> activity.rvTopic.getChildCount() == 3);

        // Taps the middle row. The player must receive that row's own link, not the first row's.
        activity.rvTopic.getChildAt(1).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://videos.example.com/physics/second-law.mp4", player.getStringExtra("videoLink"));
    }
}
