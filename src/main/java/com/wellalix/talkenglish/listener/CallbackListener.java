package com.wellalix.talkenglish.listener;

import org.json.JSONObject;

public interface CallbackListener {

    /**
     * What a list screen does for its adapter: show an ad, and play a row's audio.
     */
    interface AdapterCallback {
        void showAds();

        void onCallback(JSONObject jsonObject);
    }
}
