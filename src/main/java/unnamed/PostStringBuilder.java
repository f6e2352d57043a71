/*
 * Collects a string body and its media type on top of the shared builder fields; build creates a
 * PostStringRequest from them and returns its RequestCall.
 */
package unnamed;

import okhttp3.MediaType;

/**
 * POST请求对应Builder配置类
 */
public class PostStringBuilder extends BaseRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType; // POST请求体文件类型

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * 创建一个PostStringRequest，并返回一个RequestCall对象
      * @return
     */
    @Override
    public RequestCall build() {
        // A null content makes PostStringRequest throw, and a null mediaType falls back to plain
        // text in UTF-8.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).buildCall();
    }
}
