/*
 * One method with no arguments or result, so callers can pass lambdas such as () -> count++.
 */
package w1;

/** The next step a screen hands to AdHelper; it runs once the ad (if any) is done. */
public interface ActionListener {
    void run();
}
