package maps;

import android.util.SparseArray;
import android.view.View;

import collection.ArrayMap;
import collection.IdArray;
import transition.TransitionValues;

/** The values captured at one end of a scene change, with the views found by name, id and item id. */
public final class TransitionValuesMaps {
    public final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<>();
    public final ArrayMap<String, View> nameValues = new ArrayMap<>();
    /** A null value marks an id that several views share. */
    public final SparseArray<View> idValues = new SparseArray<>();
    public final IdArray<View> itemIdValues = new IdArray<>();
}
