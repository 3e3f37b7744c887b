package util.pairs;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * Holds two DataCharacters and a FinderPattern. The boolean constructor argument is not stored, so equality and
 * hashing use only these three fields.
 */
public final class Triple {
    public final DataCharacter first;
    public final DataCharacter second;
    public final FinderPattern third;

    @Override
    public String toString() {
        // Prints the FinderPattern by its value, or "null" when there is none.
        return new StringBuilder("[ ").append(this.first).append(" , ").append(this.second).append(" : ").append(this.third == null ? "null" : Integer.valueOf(this.third.getValue())).append(" ]").toString();
    }

    public Triple(DataCharacter t, DataCharacter u, FinderPattern index, boolean flag) {
        this.first = t;
        this.second = u;
        this.third = index;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashNullSafe(Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple))
            return false;
        Triple other = (Triple) o;
        return equalsNullSafe(this.first, other.first) && equalsNullSafe(this.second, other.second) && equalsNullSafe(this.third, other.third);

    }

    @Override
    public int hashCode() {
        // The XOR ignores field order: swapping first and second gives the same hash. Null fields
        // add 0.
        return hashNullSafe(this.first) ^ hashNullSafe(this.second) ^ hashNullSafe(this.third);
    }
}
