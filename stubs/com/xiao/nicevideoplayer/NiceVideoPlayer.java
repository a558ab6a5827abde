// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), written for this app: a black frame that shows its controller (the cover); the video is not played.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;

    private TxVideoPlayerController mController;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    /** The library picks its media engine; the stand-in has none. */
    public void setPlayerType(int playerType) {
    }

    /** The library opens the video at url; the stand-in does not. */
    public void setUp(String url, Map<String, String> headers) {
    }

    /** Puts the controller over the whole player, in place of the previous one. */
    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Never true: the stand-in plays nothing. */
    public boolean isPlaying() {
        return false;
    }

    /** The library resumes a paused video; nothing is ever paused here. */
    public void restart() {
    }

    /** The library pauses a playing video; nothing ever plays here. */
    public void pause() {
    }
}
