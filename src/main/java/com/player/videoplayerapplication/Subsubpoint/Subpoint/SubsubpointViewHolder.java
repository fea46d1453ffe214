/*
 * Looks up the row container and the two text views of one subpoint_listitem row once per holder;
 * the layout's play button is not looked up, so it stays as the layout sets it.
 */
package com.player.videoplayerapplication.Subsubpoint.Subpoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.videoplayerapplication.R;

class SubsubpointViewHolder extends RecyclerView.ViewHolder {

    TextView tvTopicId, tvTopicName;
    LinearLayout llParent;

    public SubsubpointViewHolder(View itemView) {
        super(itemView);

        llParent = itemView.findViewById(R.id.llParent);
        tvTopicId = itemView.findViewById(R.id.tvTopicId);
        tvTopicName = itemView.findViewById(R.id.tvTopicName);

    }
}
