/*
 * Listener contract for banner actions, shows and closes inside card presenters.
 */
package com.my.target;

import ad.engine.AdBanner;

public interface CardActions extends Presenter.Listener
{
    interface ActionListener
    {
        void onItemAction(AdBanner item, int action);

        void onItemShown(AdBanner item);

        void onItemClosed(AdBanner item);
    }
}
