/*
 * A fixed-capacity stack of reusable objects: push stores an object on top and pop returns the
 * most recently pushed one.
 */
package app.media;

public class ObjectPool implements Pool {
    public final Object[] items;
    public int size;

    /**
     * Capacity must be positive, and it never grows.
     */
    public ObjectPool(int i) {
        if (i > 0) {
            this.items = new Object[i];
            return;
        }
        throw new IllegalArgumentException("The max pool size must be > 0");
    }

    /**
     * Rejects an object that is already pooled, compared by identity, with IllegalStateException;
     * the check scans every pooled entry. When the pool is full it returns false without storing,
     * leaving the object with the caller.
     */
    @Override // app.media.Pool
    public boolean push(Object obj) {
        boolean z = false;
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == obj) {
                z = true;
                break;
            }
        }
        if (z) {
            throw new IllegalStateException("Already in the pool!");
        }
        int i2 = this.size;
        Object[] objArr = this.items;
        if (i2 < objArr.length) {
            objArr[i2] = obj;
            this.size = i2 + 1;
            return true;
        }
        return false;
    }

    /**
     * Returns null when empty. The vacated slot is cleared so the pool keeps no reference to the
     * returned object.
     */
    @Override // app.media.Pool
    public Object pop() {
        int i = this.size;
        if (i > 0) {
            Object[] objArr = this.items;
            int i2 = i - 1;
            Object obj = objArr[i2];
            objArr[i2] = null;
            this.size = i2;
            return obj;
        }
        return null;
    }
}
