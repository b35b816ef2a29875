// Stand-in for giraffeplayer2 (tcking.github.com.giraffeplayer2): the display options of a video.
package tcking.github.com.giraffeplayer2;

public class VideoInfo {
    int bgColor;
    String title;
    boolean showTopBar;
    boolean portraitWhenFullScreen;

    public VideoInfo setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoInfo setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        return this;
    }

    /**
     * No code here reads this flag, unlike giraffeplayer2, which applies it in fullscreen.
     */
    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
