package smoke;
import static org.junit.Assert.assertEquals;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        assertEquals("Music Player", RuntimeEnvironment.getApplication().getString(com.jrg.app.music.audio.jassplayerapp.R.string.app_name));
        Robolectric.buildActivity(AppCompatActivity.class).setup();
    }
}
