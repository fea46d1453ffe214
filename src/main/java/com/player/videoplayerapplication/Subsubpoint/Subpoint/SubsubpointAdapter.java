/*
 * Binds SubsubpointCustomClass rows to numbered items of the subpoint_listitem layout and sends a
 * tap to VideoPlayerActivity. list is what is shown and listAll the full set, both the caller's
 * list at first; the search filter builds a subset of listAll off the main thread and swaps it
 * into list. Unlike SubpointAdapter, there is no branch on the video link and the play button is
 * never touched.
 */
package com.player.videoplayerapplication.Subsubpoint.Subpoint;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.player.videoplayerapplication.Activity.VideoPlayerActivity;
import com.player.videoplayerapplication.R;

import java.util.ArrayList;
import java.util.List;

public class SubsubpointAdapter extends RecyclerView.Adapter<SubsubpointViewHolder> {

    /**
     * SubsubpointActivity passes the application context, hence FLAG_ACTIVITY_NEW_TASK on the
     * intent below.
     */
    private Context context;

    private List<SubsubpointCustomClass> list;

    /**
     * Not reassigned by the filter, so every search looks at all rows.
     */
    private List<SubsubpointCustomClass> listAll;


    public SubsubpointAdapter(Context context, List<SubsubpointCustomClass> listAll) {
        this.context = context;
        this.list = listAll;
        this.listAll = listAll;
    }

    @Override
    public SubsubpointViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subpoint_listitem, parent, false);
        return new SubsubpointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubsubpointViewHolder holder, final int position) {

        // Holders are never reused, so each one belongs to a single row.
        holder.setIsRecyclable(false);

        // One-based: position 0 shows "1", and after a search the numbers follow the matches.
        String pos = String.valueOf(position + 1);
        holder.tvTopicId.setText(pos);

        String topicName = list.get(position).getTopicName();
        holder.tvTopicName.setText(topicName);

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every row opens the player, with videoLink as the only extra, whatever the link
                // holds.
                Intent topicIntent = new Intent(context, VideoPlayerActivity.class);
                topicIntent.putExtra("videoLink", list.get(position).getVideoLink());
                topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(topicIntent);

            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // After a search this is the count of matches.
        return list.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    //Filter
    public Filter getSearch() {

        return search;
    }

    /**
     * An empty key copies all of listAll into list. The filtering runs off the main thread, and the
     * constraint must not be null; list is replaced on the main thread, in publishResults.
     */
    public Filter search = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String key = constraint.toString();
            List<SubsubpointCustomClass> finallist = new ArrayList<>();

            if (key.isEmpty()) {

                finallist.addAll(listAll);
            } else {

                for (SubsubpointCustomClass t : listAll) {
                    // Case-insensitive substring test on the name: key "ch" matches both "Chapter
                    // 2" and "Each".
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

            // results.values is always the ArrayList built above, so the cast holds.
            list = (List<SubsubpointCustomClass>) results.values;
            notifyDataSetChanged();
        }
    };
    //End Filter
}
