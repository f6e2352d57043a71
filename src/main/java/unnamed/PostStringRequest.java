/*
 * A POST request whose body is a fixed string: the constructor requires content and defaults the
 * media type, buildRequestBody turns both into a RequestBody, and buildRequest posts it.
 */
package unnamed;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest {
    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8"); //媒体类型：数据类型为文本，字符集为utf-8

    private MediaType mediaType; // POST请求体文件类型
    private String content; // POST请求内容

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType;

        // This check runs after super, so url, tag and headers are already on requestBuilder when
        // a null content throws.
        if (this.content == null) {
            Preconditions.fail("the content can not be null !");
        }

        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    /**
     * 构造请求体对象
     * @return
     */
    @Override
    protected RequestBody buildRequestBody() {
        // RequestBody.create encodes the string with the media type's charset, or UTF-8 when it
        // names none.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }
}
