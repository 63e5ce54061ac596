package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static unnamed.Play.*;

import org.junit.Test;

/** The sound question's other answer, in a MIDlet of its own. */
public class SoundOffTest {

	@Test
	public void leftSoftKeyPlaysNoMusic() throws Exception {
		start();
		waitForScreen(1);
		press(LEFT_SOFT);
		waitForScreen(2);
		assertFalse(SoundScreen.soundOn);
		waitForScreen(3);
		frames(5);
		assertNull(game.mainMenu.music);
		newGame();
		frames(5);
		assertNull(game.playScreen.music);
	}
}
