/*
 * Runs when a session's total request time runs out. Under the session lock, and only if the
 * session is not destroyed, it cancels its three tasks and marks the session stopped and loading.
 * It then takes the first loaded AdResult in the resultHead chain and applies and shows it. With
 * no loaded result it reports SDK_REQUEST_TOTAL_TIME_OUT and flags secondaryTask as timed out.
 * Finally it executes each non-null task. Any Throwable is swallowed.
 */
package cn.ad.code;

public class RequestTimeoutTask implements Runnable {
    public final AdSession owner;

    public RequestTimeoutTask(AdSession session) {
        owner = session;
    }

    @Override
    public void run() {
        try {
            // Holding owner.lock makes the destroyed check and everything after it atomic with
            // other code that locks the session; the inner block on the same lock re-enters it.
            synchronized (owner.lock) {
                String slotId = owner.slotId;
                boolean wasDestroyed = owner.destroyed;
                boolean destroyed = owner.destroyed;
                if (!destroyed) {
                    if (!destroyed) {
                        synchronized (owner.lock) {
                            if (!owner.destroyed) {
                                if (owner.primaryTask != null)
                                    owner.primaryTask.cancel();
                                if (owner.secondaryTask != null)
                                    owner.secondaryTask.cancel();
                                if (owner.tertiaryTask != null)
                                    owner.tertiaryTask.cancel();
                            }
                        }
                    }
                    // Rechecked after cancelling, so a session destroyed in between is not marked
                    // or shown.
                    if (!owner.destroyed) {
                        AdSession.setStopped(owner, true);
                        AdSession.setLoading(owner, true);
                        // first request in the result chain that has loaded an ad
                        AdResult result = null;
                        try {
                            // The chain is walked from its head, so earlier nodes win. For nodes A
                            // (not loaded), B (loaded) and C (loaded), B is chosen.
                            for (ResultNode node = owner.resultHead; node != null; node = (ResultNode) node.next) {
                                AdResult item = node.dataItem;
                                if (item != null && item.isLoaded()) {
                                    result = item;
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Without a loaded result, selectedPosition keeps its previous value and
                        // applyResult receives null.
                        if (result != null)
                            owner.selectedPosition = result.position;
                        owner.applyResult(owner.selectedPosition, result);
                        int position = owner.selectedPosition;
                        if (result != null) {
                            owner.showAd(result.ad);
                        } else {
                            ErrorCode timeout = ErrorCode.SDK_REQUEST_TOTAL_TIME_OUT;
                            owner.onLoadFailed(0, timeout.code, timeout.message);
                            if (owner.secondaryTask != null) {
                                owner.secondaryTask.timedOut = true;
                            }
                        }
                        // Each task was cancelled above and is executed here, after the result has
                        // been settled, whether or not an ad was found.
                        if (owner.primaryTask != null)
                            owner.primaryTask.execute();
                        if (owner.secondaryTask != null)
                            owner.secondaryTask.execute();
                        if (owner.tertiaryTask != null)
                            owner.tertiaryTask.execute();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
