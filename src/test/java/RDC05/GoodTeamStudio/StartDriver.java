package RDC05.GoodTeamStudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: runs a program the way Android would, in Robolectric, and carries out a script.
 * mvn -q test -Dtest=StartDriver -Dprogram=slot|casino -Dscript=FILE (or -Dsteps="wait 9000;shot menu") -Dshots=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
	@Test
	public void run() throws Exception {
		// A script file wins over -Dsteps; inline steps are split on ';'.
		String script = System.getProperty("script");
		List<String> steps = script != null ? Files.readAllLines(new File(script).toPath())
				: Arrays.asList(System.getProperty("steps", "wait 9000;shot menu").split(";"));
		Host host = new Host(System.out, new File(System.getProperty("shots", "target/shots"))).start(System.getProperty("program", "slot"));
		try {
			for (String step : steps)
				host.step(step);
		} finally {
			host.close();
		}
	}
}
