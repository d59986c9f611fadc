package com.baidu.location.network;

/**
 * The location settings NetworkType hands out as its network monitor; nothing in the tree reads
 * any of them.
 */
public final class LocationSettings {
}
