package com.my.target;

import android.content.Context;

import ad.engine.InfoProvider;

/**
 * Stand-in for the ad SDK's adapter factory decorator; the first commit only creates it.
 */
public final class AdapterFactoryDecoratorImpl implements AdapterFactoryDecorator {
    public AdapterFactoryDecoratorImpl(InfoProvider infoProvider, Context context, StateListener listener) {
    }
}
