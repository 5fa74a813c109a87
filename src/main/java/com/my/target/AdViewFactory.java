/*
 * Builds the views, controllers, presenters and handlers for an ad session from one shared
 * context, session and config, so callers get each collaborator from a single instance. The
 * enabled flag is read when a presenter is created, so setEnabled affects only presenters made
 * after the call. createPagerController picks a controller type from what the banner holds.
 * attachCarousel connects a recycler view to a carousel controller and one item presenter per
 * banner.
 */
package com.my.target;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import ad.engine.AdEventListener;
import ad.engine.AdLoader2;
import ad.engine.AdPresenter;
import ad.engine.AdSession;
import ad.engine.BannerAd;
import ad.engine.BannerAd2;
import ad.engine.CarouselAdapter;
import ad.engine.ComponentFactory;
import ad.engine.FrameController;
import ad.engine.InfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for views and view controllers
 */
public class AdViewFactory {

    public final Context context;
    public final AdSession adSession;
    public final SessionConfig sessionConfig;
    /**
     * Obtained once from InfoProvider.getInstance in the constructor and passed to the pager
     * controllers, the adapter-factory decorator and the banner view built here.
     */
    public final InfoProvider infoProvider;

    /**
     * Read by createPresenter on each call and passed to ComponentFactory.create; it stays true
     * unless setEnabled changes it.
     */
    public boolean enabled = true;

    public AdViewFactory(@NonNull AdSession adSession, @NonNull SessionConfig sessionConfig, @NonNull Context context) {
        this.adSession = adSession;
        this.sessionConfig = sessionConfig;
        this.context = context;
        this.infoProvider = InfoProvider.getInstance(context);
    }

    public static AdViewFactory create(@NonNull AdSession adSession, @NonNull SessionConfig sessionConfig, @NonNull Context context) {
        return new AdViewFactory(adSession, sessionConfig, context);
    }

    public ContainerView createContainer() {
        return new ContainerView(context);
    }

    public AdPresenter createPresenter(@NonNull final AdEventListener eventListener, @NonNull final ContainerView container, @NonNull AdPresenterImpl.BannersProvider bannersProvider) {
        // The component factory is built from the container's own context rather than the context
        // field, and from enabled as it stands at this call.
        return AdPresenterImpl.create(eventListener, container, bannersProvider, this, ComponentFactory.create(enabled, container.getContext()));
    }

    public AdLoader2 createMeasurer(@NonNull final AdEventListener eventListener) {
        return AdLoader2.create(eventListener, sessionConfig, context);
    }

    public PagerController createPagerController(@NonNull final BannerAd banner, @NonNull final View mediaView,
                               @NonNull final View companionView, final View panelView, @NonNull final PagerController.ControllerProvider controllerProvider) {
        if (!banner.getCards().isEmpty()) {
            // Carousel viewability follows the first card's enabled flag alone, and no other card
            // is consulted.
            final boolean allowCarouselViewability = banner.getCards().get(0).isEnabled();
            return new CarouselPagerController(allowCarouselViewability,mediaView, companionView,
                    controllerProvider, panelView, infoProvider, context);
        }

        if (banner.getContent() != null) {
            return new ContentPagerController(mediaView, companionView, controllerProvider, panelView, infoProvider, context);
        }

        return new DefaultPagerController(mediaView, companionView, controllerProvider, panelView, infoProvider, context);
    }


    public AdapterFactoryDecorator createAdapterFactory(@NonNull final AdapterFactoryDecorator.StateListener stateListener) {
        return new AdapterFactoryDecoratorImpl(infoProvider, context, stateListener);
    }

    public Handler createHandler() {
        // Bound to the main looper, so work posted to this handler runs on the UI thread whatever
        // thread created it.
        return new Handler(Looper.getMainLooper());
    }

    public BannerView createEventProcessor() {
        return new BannerViewImpl(context, adSession, infoProvider);
    }

    public CarouselRecyclerView createRecyclerView() {
        return new CarouselRecyclerView(context);
    }

    public BannerPresenter createItemController(@NonNull final BannerAd2 banner, @NonNull final BannerPresenter.PresenterListener listener) {
        return BannerPresenterImpl.create(banner, listener);
    }

    public FrameController createFrameController() {
        return new FrameControllerImpl(context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CarouselController attachCarousel(@NonNull final CarouselRecyclerView recyclerView, @NonNull final List<BannerAd2> items,
                                     @NonNull final CarouselController.ActionListener clickListener) {
        // The controller is created first because it also serves as the listener passed to each
        // item presenter below.
        CarouselController actions = CarouselControllerImpl.create(recyclerView, items, clickListener);

        final List<BannerPresenter> controllers = new ArrayList<>();
        // One presenter per banner, in list order, so presenter positions match item positions; an
        // empty list gives an adapter with no presenters.
        for (BannerAd2 item : items) {
            controllers.add(createItemController(item, actions));
        }

        final CarouselAdapter adapter = new CarouselAdapter(controllers, this);
        recyclerView.setAdapter(adapter);
        return actions;
    }
}
