package RDC05.GoodTeamStudio;

import static org.junit.Assert.assertEquals;

import RDC05.GameEngine.Frame.GameView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The slot machine program (ACT_RDC05), run from its Activity by the host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotMachineTest {
	final Host host = new Host(System.out, new File("target/shots"));

	@After
	public void close() {
		host.close();
	}

	static int state() {
		return GameView.mGameLoop.mGameMain.mCurGameStateInt;
	}

	@Test
	public void startsThroughTheLogoAndTheLoadingScreenToTheMainMenu() {
		host.start("slot");
		Set<Integer> seen = new LinkedHashSet<>();
		for (int t = 0; t < 15000 && state() != 4; t += Host.FRAME) {
			host.frame();
			seen.add(state());
		}
		seen.remove(-1);
		assertEquals(Arrays.asList(0, 1, 2, 4), new ArrayList<>(seen));
	}
}
