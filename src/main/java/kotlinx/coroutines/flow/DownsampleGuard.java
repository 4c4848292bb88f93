package kotlinx.coroutines.flow;

/**
 * A marker object the downsample filter keeps; it has no behaviour of its own.
 */
public class DownsampleGuard {
}
