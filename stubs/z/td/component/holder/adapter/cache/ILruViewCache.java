// Stand-in for z.td.component.holder.adapter.cache.ILruViewCache of the internal base library z.td.component.
package z.td.component.holder.adapter.cache;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Keeps released root views by tag so a screen can reuse its view instead of inflating again.
 * put/releaseView store a view (at most count per tag, oldest dropped); get takes out one that
 * has no parent.
 */
public class ILruViewCache {

    private static final ILruViewCache INSTANCE = new ILruViewCache();
    private static final int DEFAULT_COUNT = 3;

    private final Map<String, LinkedList<View>> cache = new HashMap<>();
    private final Map<String, Integer> limits = new HashMap<>();

    public static ILruViewCache get() {
        return INSTANCE;
    }

    public synchronized View get(String tag) {
        LinkedList<View> views = cache.get(tag);
        if (views == null) {
            return null;
        }
        for (View view : views) {
            // a view still in a parent is in use
            if (view.getParent() == null) {
                views.remove(view);
                return view;
            }
        }
        return null;
    }

    /** Sets the limit for tag and stores view. */
    public synchronized void put(String tag, int count, View view) {
        limits.put(tag, count);
        store(tag, view);
    }

    /** Gives view back to the cache of tag. */
    public synchronized void releaseView(String tag, View view) {
        store(tag, view);
    }

    private void store(String tag, View view) {
        if (tag == null || view == null) {
            return;
        }
        LinkedList<View> views = cache.get(tag);
        if (views == null) {
            views = new LinkedList<>();
            cache.put(tag, views);
        }
        views.remove(view);
        views.addLast(view);
        Integer limit = limits.get(tag);
        int max = limit == null ? DEFAULT_COUNT : limit;
        while (views.size() > max) {
            views.removeFirst();
        }
    }
}
