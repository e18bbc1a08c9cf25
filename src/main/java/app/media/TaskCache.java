package app.media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks a handler works on, in the order they were added. At most capacity of them are handed
 * out by take() at the same time; a slot frees when its task is removed.
 */
public final class TaskCache<T> {

    public final int capacity;

    /** Each task with whether take() has handed it out */
    public final LinkedHashMap<T, Boolean> map = new LinkedHashMap<>();

    public TaskCache(int capacity) {
        this.capacity = capacity;
    }

    public final synchronized void add(T task) {
        if (!map.containsKey(task)) {
            map.put(task, Boolean.FALSE);
            notifyAll();
        }
    }

    public final synchronized boolean remove(T task) {
        boolean removed = map.remove(task) != null;
        notifyAll();
        return removed;
    }

    public final synchronized int size() {
        return map.size();
    }

    /** A snapshot of the tasks, waiting and running. */
    public final synchronized List<T> getKeys() {
        return new ArrayList<>(map.keySet());
    }

    /**
     * Waits until a task is waiting and fewer than capacity are running, then hands it out.
     */
    public final synchronized T take() throws InterruptedException {
        while (true) {
            int running = 0;
            T next = null;
            for (Map.Entry<T, Boolean> entry : map.entrySet()) {
                if (entry.getValue()) {
                    running++;
                } else if (next == null) {
                    next = entry.getKey();
                }
            }
            if (next != null && running < capacity) {
                map.put(next, Boolean.TRUE);
                return next;
            }
            wait();
        }
    }
}
