// Stand-in for AndroidX's LiveData: observers bound to a lifecycle owner get the latest value
// while the owner is started, and are dropped when it is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.fragment.app.FragmentViewLifecycleOwner;

public class LiveData {
    private final Map<Observer, FragmentViewLifecycleOwner> owners = new LinkedHashMap<>();
    private final Map<Observer, Integer> seenVersions = new LinkedHashMap<>();
    private Object value;
    private int version = -1;

    public Object getValue() {
        return value;
    }

    protected void setValue(Object newValue) {
        // Unlike AndroidX, which throws off the main thread, this stub sets from any thread.
        version++;
        value = newValue;
        for (Observer observer : new ArrayList<>(owners.keySet())) {
            considerNotify(observer);
        }
    }

    protected void postValue(Object newValue) {
        // Each post is delivered here, where AndroidX keeps only the latest value posted before
        // the main thread runs.
        new Handler(Looper.getMainLooper()).post(() -> setValue(newValue));
    }

    public void observe(FragmentViewLifecycleOwner owner, Observer observer) {
        if (owner.state == FragmentViewLifecycleOwner.DESTROYED) {
            return;
        }
        owners.put(observer, owner);
        seenVersions.put(observer, -1);
        owner.listen(() -> {
            if (owner.state == FragmentViewLifecycleOwner.DESTROYED) {
                owners.remove(observer);
                seenVersions.remove(observer);
            } else {
                considerNotify(observer);
            }
        });
        considerNotify(observer);
    }

    private void considerNotify(Observer observer) {
        FragmentViewLifecycleOwner owner = owners.get(observer);
        if (owner != null && owner.state >= FragmentViewLifecycleOwner.STARTED && seenVersions.get(observer) < version) {
            seenVersions.put(observer, version);
            observer.onChanged(value);
        }
    }
}
