// Stand-in for MobTools/MobCommons (com.mob): only what cn/sharesdk/framework/utils needs.
package com.mob.tools.network;

public class KVPair<T> {
    public final String name;
    public final T value;

    public KVPair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
