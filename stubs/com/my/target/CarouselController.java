package com.my.target;

/**
 * Stand-in for the ad SDK's carousel controller type: the card actions presenter listener
 * (CardActions, with its ActionListener).
 */
public interface CarouselController extends CardActions {
}
