/*
 * Stands in for the ad network, which is not rebuilt here: the pronunciation screen asks it for an
 * ad before a sentence's detail opens, and it shows none.
 */
package ads;

import android.content.Context;

public class AdNetwork {

    public static void show(Context context) {
    }
}
