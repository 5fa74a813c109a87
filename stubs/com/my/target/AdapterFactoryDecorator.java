package com.my.target;

/**
 * Stand-in for the ad SDK's adapter factory decorator type and its state listener.
 */
public interface AdapterFactoryDecorator {
    interface StateListener {
    }
}
