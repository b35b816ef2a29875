// Stand-in for giraffeplayer2: a frame with a title bar over the platform's android.widget.VideoView,
// which does the playing.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    final android.widget.VideoView platformView;
    private final TextView titleBar;
    private final VideoInfo videoInfo = new VideoInfo();
    private final GiraffePlayer player = new GiraffePlayer(this);

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        platformView = new android.widget.VideoView(context);
        addView(platformView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleBar = new TextView(context);
        titleBar.setTextColor(Color.WHITE);
        titleBar.setBackgroundColor(0x99000000);
        titleBar.setPadding(16, 16, 16, 16);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoView setVideoPath(String path) {
        platformView.setVideoPath(path);
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    void apply() {
        setBackgroundColor(videoInfo.bgColor);
        titleBar.setText(videoInfo.title);
        titleBar.setVisibility(videoInfo.showTopBar ? View.VISIBLE : View.GONE);
    }
}
