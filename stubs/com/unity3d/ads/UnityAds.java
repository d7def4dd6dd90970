// Stand-in for Unity Ads (ad service, not available here). No network: initialize with an empty
// game id reports an error; otherwise every placement asked about through isReady becomes ready
// and is reported to the listener. show() plays a ready placement: start, then finish COMPLETED.
// Callbacks arrive on the main thread, to the listener of the last initialize.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                adsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
                return;
            }
            for (String placementId : asked) {
                if (ready.add(placementId)) {
                    adsListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener current = listener;
        if (current == null) {
            return;
        }
        post(() -> {
            if (!ready.contains(placementId)) {
                current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
                return;
            }
            current.onUnityAdsStart(placementId);
            current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
