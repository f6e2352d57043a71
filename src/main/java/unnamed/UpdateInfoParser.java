/*
 * Turns source text into an UpdateInfo and may throw JSONException for text it cannot parse.
 */
package unnamed;

import org.json.JSONException;

/**
 * 描述：更新信息解析服务
 */
public interface UpdateInfoParser {

    UpdateInfo parse(String source) throws JSONException;
}
