package com.yu.huan11.model;

import java.io.Serializable;

/** A label on a profile; colours are hex without '#'. */
public class AppraisalTag implements Serializable {
    private String tagName;
    private String fontColor;
    private String backGroundColor;

    public String getTagName() { return tagName; }
    public String getFontColor() { return fontColor; }
    public String getBackGroundColor() { return backGroundColor; }
}
