/*
 * Binds SubpointCustomClass rows to numbered list items and turns a tap into a screen change: rows
 * with a blank video link open SubsubpointActivity, the rest open VideoPlayerActivity. list is
 * what the RecyclerView shows and listAll the full set; both start as the list the caller passes.
 * The search filter builds a new list from listAll off the main thread and swaps it into list,
 * after which getItemCount and binding follow the filtered rows.
 */
package com.player.videoplayerapplication.Subpoint;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.player.videoplayerapplication.Activity.VideoPlayerActivity;
import com.player.videoplayerapplication.R;
import com.player.videoplayerapplication.Subsubpoint.Subpoint.SubsubpointActivity;

import java.util.ArrayList;
import java.util.List;

public class SubpointAdapter extends RecyclerView.Adapter<SubpointViewHolder> {

    /**
     * SubPointActivity passes the application context, which is why every startActivity here adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private List<SubpointCustomClass> list;
    /**
     * Never reassigned, so each search starts from all rows, not from the last result.
     */
    private List<SubpointCustomClass> listAll;


    public SubpointAdapter(Context context, List<SubpointCustomClass> listAll) {
        this.context = context;
        this.list = listAll;
        this.listAll = listAll;
    }

    @Override
    public SubpointViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subpoint_listitem, parent, false);
        return new SubpointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubpointViewHolder holder, final int position) {

        // Holders are not reused, so a play button hidden for a row without a link never carries
        // over to a row bound later.
        holder.setIsRecyclable(false);

        // Numbers follow the shown position, not the item: if a search leaves the 3rd and 7th
        // rows, they show as 1 and 2.
        String pos = String.valueOf(position + 1);
        holder.tvTopicId.setText(pos);

        String topicName = list.get(position).getTopicName();
        holder.tvTopicName.setText(topicName);

        // The link is trimmed first, so a link of only spaces also counts as blank.
        if(list.get(position).getVideoLink().trim().equals(""))
        {
            holder.playButton.setVisibility(View.GONE);
        }

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Subpoints without a video open their sub-subpoint list instead
                if(list.get(position).getVideoLink().trim().equals(""))
                {
                    Intent topicIntent = new Intent(context, SubsubpointActivity.class);

                    // The video link is blank on this path; SubsubpointActivity reads subpointId
                    // for its request and subpointName for its title.
                    topicIntent.putExtra("videoLink", list.get(position).getVideoLink());
                    topicIntent.putExtra("subpointId", list.get(position).getTopicId());
                    topicIntent.putExtra("subpointName", list.get(position).getTopicName());

                    topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(topicIntent);
                }
                else
                {
                    Intent topicIntent = new Intent(context, VideoPlayerActivity.class);
                    topicIntent.putExtra("videoLink", list.get(position).getVideoLink());
                    topicIntent.putExtra("subpointId", list.get(position).getTopicId());

                    topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(topicIntent);
                }

            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Counts list, so after a search this is the number of matches.
        return list.size();
    }

    @Override
    public long getItemId(int position) {

        // Base behaviour, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Base behaviour, so every row shares one view type.
        return super.getItemViewType(position);
    }

    //Filter
    public Filter getSearch() {

        return search;
    }

    /**
     * An empty key copies all of listAll into list. performFiltering runs off the main thread and
     * only builds the results; publishResults puts them in list on the main thread and notifies. The
     * constraint must not be null, since toString is called on it.
     */
    public Filter search = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String key = constraint.toString();
            List<SubpointCustomClass> finallist = new ArrayList<>();

            if (key.isEmpty()) {

                finallist.addAll(listAll);
            } else {

                for (SubpointCustomClass t : listAll) {
                    // Case-insensitive substring match on the name, lowercased with the default
                    // locale: key "intro" matches "Basic Intro Part".
                    if (t.getTopicName().toLowerCase().contains(key.toLowerCase())) {
                        finallist.add(t);
                    }
                }
            }

            Filter.FilterResults results = new Filter.FilterResults();
            results.values = finallist;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // The cast holds because performFiltering always stores an ArrayList of rows in
            // values.
            list = (List<SubpointCustomClass>) results.values;
            notifyDataSetChanged();
        }
    };
    //End Filter
}
