// Stand-in for PictureSelector/uCrop's LocalMedia: a picked or previewed media item with its path.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }
}
