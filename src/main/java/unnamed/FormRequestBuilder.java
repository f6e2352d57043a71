package unnamed;

import java.util.Map;

/**
 * A request builder that takes its parameters as a form map (BaseRequestBuilder implements it).
 */
public interface FormRequestBuilder {
    BaseRequestBuilder setParams(Map<String, String> params);
}
