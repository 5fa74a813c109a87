/*
 * Groups rx Subscriptions so they can be cancelled together. add stores a subscription while the
 * group is live, and unsubscribe marks the group finished once and cancels everything stored. A
 * subscription added after that point is unsubscribed at once instead of being kept.
 */
package app.reactive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CompositeSubscription implements Subscription {
    public LinkedList<Subscription> subscriptions;
    public volatile boolean unsubscribed;

    public static void unsubscribeAll(Collection<Subscription> subscriptionsToUnsubscribe) {
        if (subscriptionsToUnsubscribe == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptionsToUnsubscribe) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        // Every subscription is tried even if earlier ones throw; the collected errors are
        // rethrown together afterwards, and nothing is thrown when the list is still null.
        Exceptions.throwIfAny(es);
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            LinkedList<Subscription> subscriptions;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                // The list is detached under the lock and cancelled outside it, so the unsubscribe
                // calls run without holding this object's monitor.
                subscriptions = this.subscriptions;
                this.subscriptions = null;
            }
            unsubscribeAll(subscriptions);
        }
    }

    public void add(final Subscription s) {
        // A subscription that is already cancelled is dropped without being stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new LinkedList<Subscription>();
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        s.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

}
