package com.amap.api.services.geocoder;

/**
 * Stand-in for the geocode service's forward answer; nothing here asks for one.
 */
public class GeocodeResult {
}
