/*
 * Holds one subpoint as the four strings read from a server JSON object; SubPointActivity fills
 * topicId from subpointId and topicName from subpointName, and SubpointAdapter reads the name and
 * video link to label each row and choose where a tap leads.
 */
package com.player.videoplayerapplication.Subpoint;

import java.io.Serializable;

public class SubpointCustomClass implements Serializable {
    String topicId;
    String topicName;
    String sortOrder;
    String videoLink;

    public SubpointCustomClass(String topicId,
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
