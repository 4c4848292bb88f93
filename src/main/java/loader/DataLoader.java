/*
 * Pairs a fetcher, which produces a result, with a continuation the load resumes with.
 */
package loader;

/** The fetch step of an image load: a fetcher produces a result for the loader to resume with. */
public class DataLoader {
    public interface Fetcher {
        Object fetch(Continuation continuation);
    }

    /** Where a fetch resumes. */
    public interface Continuation {
    }
}
