/*
 * Reads one resource id from a view's styled attributes. Also keeps a lazily created shared
 * instance that holds a SparseArray of int arrays keyed by id.
 */
package f1;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.bithy.android.lwpayeshatakia.R;

public final class AttrCache {
    private static volatile AttrCache instance;
    private final SparseArray cache = new SparseArray();

    public static int resolveResourceId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StyledView, defStyleAttr, defStyleRes);
        int resourceId = typedArray.getResourceId(R.styleable.StyledView_checkStyle, 0);
        typedArray.recycle();
        return resourceId;
    }

    public static AttrCache getInstance() {
        if (instance == null) {
            synchronized (AttrCache.class) {
                if (instance == null) {
                    instance = new AttrCache();
                }
            }
        }
        return instance;
    }

    /**
     * Throws NullPointerException when the id has no entry, and an index error when its array is
     * empty.
     */
    public final int getFirstValue(int id) {
        int[] ints = (int[]) this.cache.get(id);
        return ints[0];
    }

    public static void reportFailure() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
