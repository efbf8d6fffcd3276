package com.pelvavo.baselibrary.request;

/**
 * Where a request's answer comes from: the stored copy, the network, or the stored copy first and
 * then the network.
 */
public enum DataEnum {
    CACHE_ONLY,
    NET_ONLY,
    CACHE_NET
}
