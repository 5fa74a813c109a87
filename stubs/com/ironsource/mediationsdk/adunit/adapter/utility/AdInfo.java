package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for the IronSource mediation SDK (not served): details of a shown ad; none are read.
 */
public class AdInfo {
}
