// stand-in for the video-list library (com.waynell.videolist, obfuscated visibility names)
package com.waynell.videolist.visibility;

import android.view.View;

public interface b {
    /** A list item the feed activates (a = setActive) and deactivates (b = deactivate). */
    interface a {
        void a(View view, int position);

        void b(View view, int position);
    }
}
