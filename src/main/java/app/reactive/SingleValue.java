/*
 * Models an Observable that emits one fixed value and then completes. A direct subscription emits
 * on the subscribing thread. scheduleOn builds a copy whose emission runs through a schedule
 * function, and ScalarProducer performs that emission and ties the scheduled work to the
 * subscriber so that unsubscribing cancels it. flatMapValue maps the stored value to another
 * Observable on each subscription.
 */
package app.reactive;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.schedulers.Schedulers;

public final class SingleValue<T> extends Observable<T> {

    public static final boolean strongMode = Boolean.valueOf(System.getProperty("rx.just.strong-mode", "false"));

    public final T value;

    public SingleValue(final T value) {
        super(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        });
        this.value = value;
    }

    public Observable<T> scheduleOn(Scheduler scheduler) {
        Func1<Action0, Subscription> scheduleFunction;
        if (scheduler instanceof EventLoopsScheduler) {
            // event-loop schedulers are served by the shared computation scheduler
            scheduleFunction = onSubscribe;
        } else {
            // Other schedulers give each subscription its own worker, which is released after the
            // emission runs or throws; returning the worker lets the subscriber cancel an emission
            // that has not run yet.
            scheduleFunction = new Func1<Action0, Subscription>() {
                @Override
                public Subscription call(final Action0 action) {
                    final Scheduler.Worker worker = scheduler.createWorker();
                    worker.schedule(new Action0() {
                        @Override
                        public void call() {
                            try {
                                action.call();
                            } finally {
                                worker.unsubscribe();
                            }
                        }
                    });
                    return worker;
                }
            };
        }
        return create(new ScalarProducer<T>(value, scheduleFunction));
    }

    public static final Func1<Action0, Subscription> onSubscribe =
            new Func1<Action0, Subscription>() {
                // The computation scheduler is looked up once, when this shared function is
                // created, and cast to EventLoopsScheduler so that scheduleDirect can be called on
                // it.
                public final EventLoopsScheduler scheduler = (EventLoopsScheduler) Schedulers.computation();

                @Override
                public Subscription call(final Action0 action) {
                    return scheduler.scheduleDirect(action);
                }
            };


    public static final class ScalarProducer<T> implements Observable.OnSubscribe<T> {

        public final T value;
        public final Func1<Action0, Subscription> scheduleFunction;

        public ScalarProducer(T value, Func1<Action0, Subscription> scheduleFunction) {
            this.value = value;
            this.scheduleFunction = scheduleFunction;
        }

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            // Adding the returned Subscription to the subscriber means that unsubscribing before
            // the action runs cancels the pending onNext and onCompleted.
            subscriber.add(scheduleFunction.call(new Action0() {
                @Override
                public void call() {
                    subscriber.onNext(value);
                    subscriber.onCompleted();
                }
            }));
        }

    }

    public static <T> SingleValue<T> of(T value) {
        return new SingleValue<T>(value);
    }

    public <R> Observable<R> flatMapValue(final Func1<? super T, ? extends Observable<? extends R>> func) {
        return create(new Observable.OnSubscribe<R>() {

            @Override
            public void call(final Subscriber<? super R> subscriber) {
                // func runs once per subscription, so each subscriber can get a fresh inner
                // Observable; unsafeSubscribe passes the subscriber through without the
                // safe-subscriber wrapper.
                Observable<? extends R> o = func.call(value);
                o.unsafeSubscribe(subscriber);
            }
        });
    }

}
