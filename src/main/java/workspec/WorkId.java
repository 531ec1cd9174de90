/*
 * Identifies work by its string id; equality and hash come from that string, so two WorkIds with
 * equal strings are the same map key or set member.
 */
package workspec;

public final class WorkId {

    public final String id;

    public WorkId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; the id field itself must be
        // non-null.
        return other instanceof WorkId && id.equals(((WorkId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
