/*
 * Contract for a view that shows a list of cards and exposes its View.
 */
package ad.engine;

import android.view.View;

import java.util.List;

public interface CardsView extends com.my.target.r_2 {
    View getView();
    void setupCards(List cards);
    void setVisibility(int visibility);
}
