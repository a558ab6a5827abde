// Stand-in for the foundation library's convenientbanner Holder, written for this app: builds and fills one banner page.
package foundation.widget.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
