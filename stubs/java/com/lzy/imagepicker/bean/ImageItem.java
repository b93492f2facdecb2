// Stand-in for ImagePicker (com.lzy.imagepicker): one image of the device, as the picker returns it.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    /** Seconds since 1970, as MediaStore's DATE_ADDED. */
    public long addTime;
}
