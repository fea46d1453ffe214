/*
 * Shows the subpoints of one topic as a numbered list fetched from the server. onCreate reads
 * topicId and topicName from the starting intent, wires the views, starts one load and registers
 * pull-to-refresh, which waits 1.5 seconds and then loads again. Each load posts topicId with the
 * two Config tokens, parses the JSON array into SubpointCustomClass rows and hands them to a new
 * SubpointAdapter. listOrders, swipeRefreshLayout and requestQueue are shared by onCreate, the
 * Volley callbacks and onDestroy, and the callbacks all run on the main thread.
 */
package com.player.videoplayerapplication.Subpoint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.player.videoplayerapplication.Config;
import com.player.videoplayerapplication.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPointActivity extends AppCompatActivity {
    /**
     * Replaced with a new empty list at the start of each load, so an adapter built from an
     * earlier load keeps its own rows while the next request is pending.
     */
    public List<SubpointCustomClass> listOrders = new ArrayList<>();
    public RecyclerView rvTopic;
    public SubpointAdapter topicAdapter;
    TextView title, queryContact, noTopic;
    /**
     * Set from the intent in onCreate and sent as the topicId POST parameter on every load.
     */
    String topicId = "";
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Created by the first load_topics call, which onCreate always makes, so onDestroy finds it
     * set.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sub_point);

        Intent intent = getIntent();

        topicId = intent.getStringExtra("topicId");

        queryContact = findViewById(R.id.query_contact);

        queryContact.setText(Config.admin_mobile_number);

        queryContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a chat link for the admin number from Config, prefixed with +91, and
                // opens it through whatever app handles a view intent for that URL.
                String url = "https://api.whatsapp.com/send?phone=+91" + Config.admin_mobile_number;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The spinner is switched on here rather than in load_topics. It is cleared when a load
        // ends, whether it succeeds or fails.
        swipeRefreshLayout.setRefreshing(true);

        rvTopic = findViewById(R.id.rvTopic);

        title = findViewById(R.id.title);
        title.setText(intent.getStringExtra("topicName"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvTopic.setLayoutManager(linearLayoutManager);

        noTopic = findViewById(R.id.no_topic);

        // First load; the spinner switched on above stays on until this load's response or error
        // clears it.
        load_topics();

        // Only registers the pull-to-refresh listener; no second load happens here.
        onRefresh();
    }

    /**
     * Named like the listener callback but only installs it. A swipe waits 1500 ms on a Handler
     * bound to the main thread and then calls load_topics; the spinner the swipe turned on stays
     * visible until that load clears it.
     */
    private void onRefresh() {

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                load_topics();
                            }
                        }, 1500);
                    }
                }
        );

    }

    /**
     * Builds a POST to Config.getSubpoint and queues it; nothing on screen changes until one of
     * the listeners runs. Rows keep the order of the response array.
     */
    public void load_topics() {
        listOrders = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.getSubpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty array, even with surrounding whitespace, counts as no data: a
                        // toast is shown and setAdapter is not called, so the rows from any
                        // earlier load stay on screen.
                        if (response.trim().equals("[]")) {

                            Toast.makeText(getApplicationContext(), "No Subpoint found", Toast.LENGTH_LONG).show();
                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            try {
                                // getString throws on any missing key, which drops the whole
                                // response. The spinner then stops, a toast says so and the adapter
                                // is not replaced.
                                JSONArray jsonArray = new JSONArray(response);
                                // Example: an array of three objects gives three rows, shown as 1,
                                // 2 and 3 in response order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String subpointId = jsonObject.getString("subpointId");
                                    String subpointName = jsonObject.getString("subpointName");
                                    String sortOrder = jsonObject.getString("sortOrder");
                                    String videoLink = jsonObject.getString("videoLink");

                                    // subpointId and subpointName go into the topicId and
                                    // topicName fields of the row.
                                    listOrders.add(new SubpointCustomClass(subpointId, subpointName, sortOrder, videoLink));

                                }

                                swipeRefreshLayout.setRefreshing(false);

                                // Installs a new adapter rather than notifying the old one, so a
                                // search filter applied to the previous adapter does not carry
                                // over.
                                setAdapter();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Could not load the list", Toast.LENGTH_LONG).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or a non-success status, ends like a parse
                // failure: a toast, the spinner off and the old adapter kept.
                Toast.makeText(getApplicationContext(), "Could not load the list", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", Config.token);
                params.put("token2", Config.token2);
                params.put("topicId", topicId);

                return params;
            }
        };

        // One request queue serves every load of this screen; it stops when the screen is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers; requestQueue is set because onCreate always runs
        // load_topics first.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Wraps the just-filled listOrders in a new adapter bound to the application context; the next
     * load_topics starts a new list, so it does not change what this adapter shows.
     */
    public void setAdapter() {
        topicAdapter = new SubpointAdapter(getApplication(), listOrders);
        rvTopic.setAdapter(topicAdapter);
    }
}
