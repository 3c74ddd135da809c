package com.yu.huan11.model;

import java.io.Serializable;

/** Level privilege: discountProportion 0.85 means gold is spent at 85%. */
public class LevelPrivilegeModel implements Serializable {
    private double discountProportion;

    public double getDiscountProportion() { return discountProportion; }
}
