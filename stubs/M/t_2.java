// Stand-in for AndroidX's OnApplyWindowInsetsListener.
package M;

import android.view.View;

public interface t_2 {
    C0_2 p(View view, C0_2 insets);
}
