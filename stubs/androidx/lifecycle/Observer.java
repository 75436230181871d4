// Stand-in for AndroidX's Observer of a LiveData.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
