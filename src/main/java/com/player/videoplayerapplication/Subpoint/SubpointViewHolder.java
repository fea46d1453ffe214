/*
 * Caches the four views of one subpoint_listitem row so binding does not look them up again;
 * playButton is the only one the adapter hides, and only when the row's video link is blank.
 */
package com.player.videoplayerapplication.Subpoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.videoplayerapplication.R;

class SubpointViewHolder extends RecyclerView.ViewHolder {

    TextView tvTopicId, tvTopicName;
    LinearLayout llParent;
    ImageView playButton;

    public SubpointViewHolder(View itemView) {
        super(itemView);

        llParent = itemView.findViewById(R.id.llParent);
        tvTopicId = itemView.findViewById(R.id.tvTopicId);
        tvTopicName = itemView.findViewById(R.id.tvTopicName);
        playButton = itemView.findViewById(R.id.play_button);

    }
}
