/*
 * Key object whose equality and hash come from up to three Class values.
 */
package app.imagecache;

/**
 * Composite key built from up to three classes.
 */
public final class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        // The first and second classes must be non-null here and in hashCode, because they are
        // dereferenced directly. Only the third may be null: it is compared through
        // ObjectUtil.areEqual and hashed as 0.
        if (!firstClass.equals(that.firstClass)) return false;
        if (!secondClass.equals(that.secondClass)) return false;
        if (!ObjectUtil.areEqual(this.thirdClass, that.thirdClass)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = firstClass.hashCode();
        result = 31 * result + secondClass.hashCode();
        result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out thirdClass, so keys that differ only there print alike.
        return "MultiClassKey{"
                + "first=" + firstClass
                + ", second=" + secondClass
                + "}";
    }
}
