// Stand-in for Umeng update (com.umeng.update): the newest version is named by the system property umeng.latest.
package com.umeng.update;

public class UpdateResponse {
    public final String version;

    UpdateResponse(String version) {
        this.version = version;
    }
}
