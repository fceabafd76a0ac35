/*
 * Stand-in for Baidu Map's PoiInfo (map service that can't be had here): a place's name and address.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
