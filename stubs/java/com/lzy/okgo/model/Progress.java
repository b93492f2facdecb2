// Stand-in for OkGo (com.lzy.okgo): progress of a download, handed to downloadProgress.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public String url;
    public String fileName;
    public String filePath;
    /** 0..1 */
    public float fraction;
    /** -1 when the server gives no length. */
    public long totalSize = -1;
    public long currentSize;
    /** bytes per second */
    public long speed;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", fileName=" + fileName + ", filePath=" + filePath + ", url=" + url + "}";
    }
}
