/*
 * One eagerly created instance shares a mutable list of network names, which callers fill and then
 * read in order.
 */
package w1;

import java.util.ArrayList;
import java.util.List;

/** Ad settings shared by the ad slots: the networks to try, in order. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public List<String> adNetworks = new ArrayList<>();

    public static AdConfig getInstance() {
        return INSTANCE;
    }
}
