/*
 * Sends a new post. Callers chain the four setters to fill content, images, topic_id and type,
 * then pass the object to the HTTP library, which sends the fields to the path from getApi.
 */
package com.galnera.application.ui.index1.publish;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PublishApi implements IRequestApi {

    /**
     * A setter left uncalled leaves its field null; topic_id and type are Strings, so numeric ids
     * are passed as text.
     */
    private String content;
    private String images;
    private String topic_id;
    private String type;

    public PublishApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PublishApi setImages(String images) {
        this.images = images;
        return this;
    }

    public PublishApi setTopic_id(String topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public PublishApi setType(String type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/addone";
    }
}
