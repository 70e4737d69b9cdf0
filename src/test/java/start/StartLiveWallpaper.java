package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solrivo.android.main.dynamic.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Runs the live wallpaper (see README): does the system's part under Robolectric. It creates
 * LiveService and its engine, makes the engine visible, lets it load the pictures and writes one
 * drawn frame to target/live-wallpaper-frame.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLiveWallpaper {

    @Test
    public void start() throws Exception {
        LiveService service = Robolectric.setupService(LiveService.class);
        LiveService.LiveEngine engine = (LiveService.LiveEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The first load runs on its own thread and hands back to the main thread.
        for (int i = 0; i < 100 && !engine.isFlying() && engine.getCurrentIndex() < 0; ++i) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        try (FileOutputStream out = new FileOutputStream("target/live-wallpaper-frame.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        engine.onVisibilityChanged(false);
        System.out.println("Drawn: " + (engine.isFlying() ? "flying pictures" : "picture " + engine.getCurrentIndex())
                + ", frame in target/live-wallpaper-frame.png");
    }
}
