package com.yu.huan11.dialog.city;

import java.io.Serializable;

/** Holds the user's city once it is known; null until then. */
public class CitycodeUtil {
    public static CityModel model;

    public static class CityModel implements Serializable {
        public String code;
        public String name;
    }
}
