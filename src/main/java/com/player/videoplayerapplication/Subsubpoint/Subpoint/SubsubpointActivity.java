/*
 * Shows the sub-subpoints under one subpoint as a numbered list fetched from the server. onCreate
 * takes subpointId and subpointName from the intent sent by SubpointAdapter, starts one load and
 * registers pull-to-refresh, which waits 1.5 seconds and loads again. Each load posts subpointId
 * with the two Config tokens to Config.getSubsubpoint, turns the JSON array into
 * SubsubpointCustomClass rows and installs a new SubsubpointAdapter. The request queue, list field
 * and spinner are used by onCreate, the Volley callbacks and onDestroy, all on the main thread.
 */
package com.player.videoplayerapplication.Subsubpoint.Subpoint;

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

public class SubsubpointActivity extends AppCompatActivity {
    /**
     * A new empty list is made per load, so the adapter shown from an earlier load is not changed
     * while the next request runs.
     */
    public List<SubsubpointCustomClass> listOrders = new ArrayList<>();
    public RecyclerView rvTopic;
    public SubsubpointAdapter topicAdapter;
    TextView title, noTopic,queryContact;
    /**
     * Taken from the intent; sent as the subpointId POST parameter each time load_topics runs.
     */
    String subpointId;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Made on the first load_topics call, which onCreate always makes, so it is set when onDestroy
     * runs.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE stops screenshots and screen recording of this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_subsubpoint);

        Intent intent = getIntent();

        subpointId = intent.getStringExtra("subpointId");

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The spinner is cleared when a load ends, whether it succeeds or fails.
        swipeRefreshLayout.setRefreshing(true);

        rvTopic = findViewById(R.id.rvTopic);

        title = findViewById(R.id.title);
        // subpointName comes from the intent SubpointAdapter builds and is used only as the
        // heading.
        title.setText(intent.getStringExtra("subpointName"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvTopic.setLayoutManager(linearLayoutManager);

        noTopic = findViewById(R.id.no_topic);

        queryContact = findViewById(R.id.query_contact);

        queryContact.setText(Config.admin_mobile_number);

        queryContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same contact link as the subpoint screen: the admin number from Config after a
                // +91 prefix, opened with a view intent.
                String url = "https://api.whatsapp.com/send?phone=+91" + Config.admin_mobile_number;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        // Initial load; the spinner turned on above runs until this load's callback clears it.
        load_topics();

        // Registers the swipe listener only; it does not load.
        onRefresh();
    }

    /**
     * A swipe waits 1500 ms on a Handler bound to the main thread, then calls load_topics; the
     * spinner shown by the swipe stays until that load ends.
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
     * Sends one POST to Config.getSubsubpoint; the list on screen changes only when a listener
     * runs. Rows appear in the order of the response array.
     */
    public void load_topics() {
        listOrders = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.getSubsubpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // "[]" after trimming means no rows: a toast, the spinner off, and no
                        // setAdapter call, so the previous list stays shown.
                        if (response.trim().equals("[]")) {

                            Toast.makeText(getApplicationContext(), "No Subpoint found", Toast.LENGTH_LONG).show();
                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            try {
                                // A missing key makes getString throw, which drops the whole
                                // response. The spinner then stops, a toast says so and the
                                // adapter is kept.
                                JSONArray jsonArray = new JSONArray(response);
                                // Example: a response with two objects yields rows numbered 1 and
                                // 2 in array order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String subsubpointId = jsonObject.getString("subsubpointId");
                                    String subsubpointName = jsonObject.getString("subsubpointName");
                                    String sortOrder = jsonObject.getString("sortOrder");
                                    String videoLink = jsonObject.getString("videoLink");

                                    // subsubpointId and subsubpointName fill the topicId and
                                    // topicName fields.
                                    listOrders.add(new SubsubpointCustomClass(subsubpointId, subsubpointName, sortOrder, videoLink));

                                }
                                swipeRefreshLayout.setRefreshing(false);

                                // A fresh adapter replaces the old one, so an active search on the
                                // old adapter does not carry over.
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
                // failure: a toast, the spinner off and the old list kept.
                Toast.makeText(getApplicationContext(), "Could not load the list", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", Config.token);
                params.put("token2", Config.token2);
                params.put("subpointId", subpointId);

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
        // Stops the queue; requestQueue is set because onCreate always runs load_topics first.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * The new adapter gets the application context and the just-filled listOrders, which the next
     * load does not touch because it starts a new list.
     */
    public void setAdapter() {
        topicAdapter = new SubsubpointAdapter(getApplication(), listOrders);
        rvTopic.setAdapter(topicAdapter);

    }
}
