// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (com.xiao.nicevideoplayer), written for this app: the stand-in player never starts, so there is never a current player.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /** The playing player in the library; none here, as no stand-in player plays. */
    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return null;
    }

    /** Stops the playing player in the library; there is none to stop here. */
    public void releaseNiceVideoPlayer() {
    }

    /**
     * Back leaves a full-screen or small-window player in the library; this stand-in never enters
     * either, so Back is never used up here.
     */
    public boolean onBackPressd() {
        return false;
    }
}
