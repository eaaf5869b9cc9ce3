package com.caldefen.android;

import java.util.ArrayList;

/**
 * Callback that receives a threat list together with the id of the task that produced it.
 */
public interface ThreatListCallback {
    /**
     * Receives a threat list together with a task id.
     *
     * @param threatList - threat list
     * @param taskId - task id
     */
    void onResult(ArrayList threatList, String taskId);
}
