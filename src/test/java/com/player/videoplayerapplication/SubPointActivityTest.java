/*
 * Drives SubPointActivity against the AppServer that WithServer starts per test. Each test
 * launches the screen with topicId and topicName extras and waits on the main looper for Volley's
 * answer. It then checks the rows, the spinner, toasts, the form the server received, and the
 * intents that taps start. The static helpers are shared with ShowSubpoints and
 * SubsubpointActivityTest. Tests that rewrite or append to data change only their own copy.
 */
package com.player.videoplayerapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.player.videoplayerapplication.Activity.VideoPlayerActivity;
import com.player.videoplayerapplication.Subpoint.SubPointActivity;
import com.player.videoplayerapplication.Subsubpoint.Subpoint.SubsubpointActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SubPointActivityTest extends WithServer {

    /**
     * Used where the title does not matter.
     */
    static SubPointActivity launch(String topicId) {
        return launch(topicId, "Physics");
    }

    static SubPointActivity launch(String topicId, String topicName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubPointActivity.class)
                .putExtra("topicId", topicId).putExtra("topicName", topicName);
        // setup() takes the activity through create, start, resume and visible. The screen's first
        // request has been issued by the time it returns, but its answer arrives later on the main
        // looper.
        return Robolectric.buildActivity(SubPointActivity.class, intent).setup().get();
    }

    static SwipeRefreshLayout spinner(SubPointActivity activity) {
        return activity.findViewById(R.id.swipeRefreshLayout);
    }

    /** What a pull down does: the spinner shows and the layout's listener is told. */
    static void swipe(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) alone never calls the listener, and the listener has no public
        // getter. Reading the private mListener field by reflection lets this reproduce a real
        // pull; it throws NoSuchFieldException if the library renames the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTopicsSubpointsNumberedFromOne() throws Exception {
        SubPointActivity activity = launch("1");
        assertEquals("Physics", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Three laid-out rows means the answer for topic 1 has arrived and been bound.
        await(() -> activity.rvTopic.getChildCount() == 3);

        // The row shows "1" and "3" while the tap test below gets ids "101" and "103" for the same
        // rows, so this column is not the subpoint id.
        assertEquals("1", text(activity.rvTopic.getChildAt(0), R.id.tvTopicId));
        assertEquals("Units and Measurement", text(activity.rvTopic.getChildAt(0), R.id.tvTopicName));
        assertEquals("3", text(activity.rvTopic.getChildAt(2), R.id.tvTopicId));
        assertEquals("Laws of Motion", text(activity.rvTopic.getChildAt(2), R.id.tvTopicName));
        assertFalse(spinner(activity).isRefreshing());
        // lastForm holds what the server parsed from the latest POST body, which shows the topic
        // id and both tokens travel as form fields.
        assertEquals("1", AppServer.lastForm.get("topicId"));
        assertEquals(Config.token, AppServer.lastForm.get("token"));
        assertEquals(Config.token2, AppServer.lastForm.get("token2"));
    }

    @Test
    public void emptyAnswerShowsToastAndStopsSpinner() throws Exception {
        // Topic 9 has no rows in the copied data, so the server answers "[]".
        SubPointActivity activity = launch("9");
        await(() -> "No Subpoint found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner(activity).isRefreshing());
        // An empty answer creates no adapter.
        assertNull(activity.topicAdapter);
    }

    @Test
    public void answerWithMissingKeyIsDroppedWholeAndStopsSpinner() throws Exception {
        // Replaces the whole data copy. The second line has only five fields, so its object lacks
        // videoLink, and the screen then builds no adapter, not even for the complete first row.
        Files.writeString(data, "subpoint\t7\t701\tFine\t1\t\nsubpoint\t7\t702\tNo link\t2\n");
        SubPointActivity activity = launch("7");
        await(() -> !spinner(activity).isRefreshing());
        assertNull(activity.topicAdapter);
    }

    @Test
    public void failedRequestStopsSpinnerAndSaysSo() throws Exception {
        // With the server stopped before launch, the request fails to connect. That failure must
        // still reach the error toast and turn the spinner off.
        server.stop(0);
        SubPointActivity activity = launch("1");
        await(() -> "Could not load the list".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner(activity).isRefreshing());
    }

    @Test
    public void swipeReloadsAfter1500ms() throws Exception {
        SubPointActivity activity = launch("1");
        await(() -> activity.topicAdapter != null);
        // A fourth row for topic 1 tells the reload apart from the first answer: the count goes
        // from 3 to 4.
        Files.writeString(data, "subpoint\t1\t104\tGravitation\t4\t\n", StandardOpenOption.APPEND);

        // Counted before the swipe so the last assertion can show the reload reused the existing
        // request queue instead of starting new network threads.
        long threads = volleyThreads();
        SwipeRefreshLayout layout = spinner(activity);
        swipe(layout);
        List<?> before = activity.listOrders;
        // 1499 ms after the swipe, listOrders is still the same object, so nothing has reloaded.
        // One more millisecond reaches the 1500 ms delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertSame(before, activity.listOrders);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        await(() -> activity.topicAdapter.getItemCount() == 4);
        assertFalse(layout.isRefreshing());
        assertEquals(threads, volleyThreads());
    }

    /** The contact line shows Config's number, and a tap opens WhatsApp for it with +91. */
    static void assertContactOpensWhatsApp(Activity activity) {
        TextView contact = activity.findViewById(R.id.query_contact);
        assertEquals(Config.admin_mobile_number, contact.getText().toString());

        // The number is shown as configured, without a country code. The started ACTION_VIEW
        // intent carries it with +91 in front.
        contact.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+91" + Config.admin_mobile_number, intent.getDataString());
    }

    @Test
    public void contactOpensWhatsAppWithTheNumber() {
        assertContactOpensWhatsApp(launch("1"));
    }

    @Test
    public void rowsShowPlayButtonOnlyWithLinkAndOpenTheRightScreen() throws Exception {
        SubPointActivity activity = launch("1");
        await(() -> activity.rvTopic.getChildCount() == 3);
        // In the copied data, row 0 has a video link and row 2 has none, which decides the play
        // button's visibility.
        View withLink = activity.rvTopic.getChildAt(0);
        View blank = activity.rvTopic.getChildAt(2);
        assertEquals(View.VISIBLE, withLink.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, blank.findViewById(R.id.play_button).getVisibility());

        // A row without a link opens the next list with its id, its name and an empty videoLink. A
        // row with a link goes straight to the player and also passes its subpoint id.
        blank.performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubsubpointActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("103", list.getStringExtra("subpointId"));
        assertEquals("Laws of Motion", list.getStringExtra("subpointName"));
        assertEquals("", list.getStringExtra("videoLink"));

        withLink.performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://videos.example.com/physics/units.mp4", player.getStringExtra("videoLink"));
        assertEquals("101", player.getStringExtra("subpointId"));
    }
}
