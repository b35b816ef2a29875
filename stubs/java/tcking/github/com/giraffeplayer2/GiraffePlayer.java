// Stand-in for giraffeplayer2: the player hands on to the platform's android.widget.VideoView.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {
    private final VideoView videoView;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public GiraffePlayer start() {
        videoView.apply();
        videoView.platformView.start();
        return this;
    }
}
