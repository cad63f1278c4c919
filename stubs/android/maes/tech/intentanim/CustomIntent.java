/*
 * Stand-in for maes.tech.intentanim.CustomIntent (the intent animation library): sets the window
 * transition, named by animType, for the activity just started or finished. Only the name the app
 * passes is known; any other name leaves the transition as it is.
 */
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {

    public static void customType(Context context, String animType) {
        if ("lfadein-to-fadeout".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
