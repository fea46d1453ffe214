/*
 * Holds one sub-subpoint as the four strings read from a server JSON object. SubsubpointActivity
 * stores subsubpointId in topicId and subsubpointName in topicName, and SubsubpointAdapter reads
 * the name for the row text and the video link for the player intent.
 */
package com.player.videoplayerapplication.Subsubpoint.Subpoint;

import java.io.Serializable;

public class SubsubpointCustomClass implements Serializable {
    String topicId;
    String topicName;
    String sortOrder;
    String videoLink;

    public SubsubpointCustomClass(String topicId,
                                  String topicName,
                                  String sortOrder,
                                  String videoLink) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.sortOrder = sortOrder;
        this.videoLink = videoLink;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    public String getVideoLink() {
        return this.videoLink;
    }
}
