// Stand-in for AndroidX's MutableLiveData; f and e are its minified setValue and postValue.
package androidx.lifecycle;

public class MutableLiveData extends z_2 {
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Override
    public void postValue(Object value) {
        super.postValue(value);
    }

    public void f(Object value) {
        setValue(value);
    }

    public void e(Object value) {
        postValue(value);
    }
}
