package unnamed;

import java.util.Map;

/**
 * A request builder that takes its parameters as a form map (ApiClient.requestForm casts a GetBuilder to it).
 */
public interface FormRequestBuilder {
    BaseRequestBuilder setParams(Map<String, String> params);
}
