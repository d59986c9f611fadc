// Stand-in for Umeng update (com.umeng.update): the newest version is named by the system property umeng.latest.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status: 0 an update exists, 1 none, 2 no Wi-Fi, 3 time-out. */
    void onUpdateReturned(int status, UpdateResponse info);
}
