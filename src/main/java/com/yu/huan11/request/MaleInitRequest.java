package com.yu.huan11.request;

import com.yu.huan11.activity.MainActivity;

/** male/init: stores the gold balance of a sex-1 user, as startup/data does. */
public class MaleInitRequest extends StartupDataRequest {

    public MaleInitRequest(MainActivity activity) {
        super(activity, "male/init");
    }
}
