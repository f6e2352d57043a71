/*
 * Fetches update information from a uri and reports it through an UpdateCallback;
 * HttpUpdateFetcher implements it.
 */
package unnamed;

public interface UpdateRequester {

    void fetch(UpdateCallback callback, String uri);
}
