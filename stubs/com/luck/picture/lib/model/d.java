// Stand-in for the picture selector's config/preview (PictureSelector 1.x PictureConfig, obfuscated as model.d).
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;

import com.yalantis.ucrop.entity.LocalMedia;
import com.yu.huan11.activity.PictureVideoPlayActivity;

import java.util.List;

public class d {
    private static d instance;
    private a callback;

    /** Called instead of the built-in preview when registered. */
    public interface a {
        void OnImageClickCallback(Context context, Class frontActivity, int position, List<LocalMedia> selectList);
    }

    public static d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Registers (or, with null, removes) the click callback. */
    public void a(a callback) {
        this.callback = callback;
    }

    /** External preview of item position; an item without a path (e.g. an "add" cell) is not shown. */
    public void a(Activity activity, int position, List<LocalMedia> list) {
        if (callback != null) {
            callback.OnImageClickCallback(activity, activity.getClass(), position, list);
        } else if (list.get(position).getPath() != null) {
            activity.startActivity(PictureVideoPlayActivity.getIntent(activity, list.get(position)));
        }
    }
}
