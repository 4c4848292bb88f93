/*
 * Shared empty result a fetcher returns when it has nothing.
 */
package result;

/** What a fetcher hands back; NONE when it fetched nothing. */
public class FetchResult {
    public static final FetchResult NONE = new FetchResult();
}
