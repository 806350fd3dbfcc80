/*
 * Holds PreviewBO items in one process-wide unbounded blocking queue, so producers add without
 * waiting and a consumer blocks in getNext until an item arrives.
 */
package com.dalvavex.live.sdk.queue;

import com.dalvavex.live.sdk.dto.PreviewBO;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GlobalPreviewQueue {

    private static final String TAG = "GlobalPreviewQueue";

    private static GlobalPreviewQueue instance;

    private final BlockingQueue<PreviewBO> previewQueue = new LinkedBlockingQueue<>();

    private GlobalPreviewQueue() {
    }

    public static synchronized GlobalPreviewQueue getInstance() {
        if (instance == null) {
            instance = new GlobalPreviewQueue();
        }
        return instance;
    }


    public boolean add(PreviewBO previewBO) {
        return previewQueue.offer(previewBO);
    }

    public PreviewBO getNext() throws InterruptedException {
        // Blocks until an item is available and throws InterruptedException if the waiting thread
        // is interrupted.
        return previewQueue.take();
    }

    public int getSize() {
        return previewQueue.size();
    }

    public void clear() {
        previewQueue.clear();
    }

    /**
     * Only empties the queue; the singleton stays in place and can be reused.
     */
    public void release() {
        clear();
    }
}
