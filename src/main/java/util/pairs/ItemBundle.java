/*
 * Holds a copied list of Triples with a version number and a flag. Equality and hashing compare
 * only the list and the flag, so two bundles that differ just in version are equal.
 */
package util.pairs;

import java.util.ArrayList;
import java.util.List;

public final class ItemBundle {
    public final List<Triple> items;
    public final int version;
    public final boolean enabled;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemBundle)) {
            return false;
        }
        ItemBundle other = (ItemBundle) o;
        return this.items.equals(other.items) && (this.enabled == other.enabled);
    }

    public ItemBundle(List<Triple> list, int i, boolean wasReversed) {
        // Copies the list so later changes to the caller's list do not reach this bundle; a null
        // list throws NullPointerException.
        this.items = new ArrayList<>(list);
        this.version = i;
        this.enabled = wasReversed;
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    public String toString() {
        return "{ " + this.items + " }";
    }
}
