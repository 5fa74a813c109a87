package ad.engine;

import android.view.View;

/**
 * Stand-in for the ad SDK's click callback: the clicked view and the click area code.
 */
public interface ViewClickListener {
    void onClick(View view, int area);
}
