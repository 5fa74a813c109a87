package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the IronSource mediation SDK (not served): the placement of a rewarded video; none
 * of its details are read.
 */
public class Placement {
}
