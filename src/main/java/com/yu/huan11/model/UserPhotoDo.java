package com.yu.huan11.model;

import com.yalantis.ucrop.entity.LocalMedia;

/** A profile photo; as LocalMedia its path is the image URL. addPhoto marks the "add" cell. */
public class UserPhotoDo extends LocalMedia {
    private long photoId;
    private String imgUrl;
    private boolean addPhoto;

    public long getPhotoId() { return photoId; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; setPath(imgUrl); }
    public boolean isAddPhoto() { return addPhoto; }
    public void setAddPhoto(boolean addPhoto) { this.addPhoto = addPhoto; }

    @Override
    public String getPath() { return super.getPath() != null ? super.getPath() : imgUrl; }
}
