// Stands in for the AMap SDK (not served; geocoding is a server): the answer to an address
// search, which the tree never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
