/*
 * Starts an activity from any context by delegating to Context.startActivity.
 */
package com.wellalix.talkenglish.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
