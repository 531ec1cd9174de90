package plugin.bridge;

import java.util.AbstractList;
import java.util.regex.Matcher;

/** The groups of the hub's matcher, read-only; an unmatched group reads as "". */
public final class BoundList extends AbstractList<String> {

    public final ServiceHub hub;

    public BoundList(ServiceHub hub) {
        this.hub = hub;
    }

    @Override
    public String get(int index) {
        final String group = ((Matcher) hub.primary).group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        // Group 0, the whole match, counts too: a pattern with two groups gives size 3.
        return ((Matcher) hub.primary).groupCount() + 1;
    }
}
