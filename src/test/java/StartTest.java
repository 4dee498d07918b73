/*
 * Checks that startup restores the autosave file and then loads the file named in
 * Main.loaderfilename, ending on the main menu with the named plan's course.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

public class StartTest {

	// The autosave is restored, then the file named as argument is loaded on top of it.
	@Test
	void startLoadsAutosaveThenNamedFile() throws Exception {
		// Written before start; its course MATH1554 must not survive, while its taken entry cs1301
		// must.
		Files.writeString(Path.of("_last.classopt"), "1/1/1/1/12/21/0/0/1\nMATH1554\t3/2\t4\tunnamed\t\t\t7.0\n<>\ncs1301\n<>\n<>\n<>\n<>\n");
		Files.writeString(Path.of("startplan.classopt"), "1/1/1/1/12/21/0/0/1\nCS1331\t2/1\t3\tintro\t\t\t8.0\n<>\n<>\n<>\n<>\n<>\n");
		Main.loaderfilename = "startplan";
		try {
			Fx.start();
		} finally {
			// Deleted in finally so a failing start leaves no files behind for later tests.
			new File("_last.classopt").delete();
			new File("startplan.classopt").delete();
		}
		assertTrue(Fx.texts().containsAll(java.util.List.of("ClassOpt", "Options", "Add Courses", "View Schedule", "Guide me through this!")));
		// Only the named file's course remains, so loading it replaces the autosave's courses.
		assertEquals(java.util.Set.of("cs1331"), Course.existing.keySet());
		assertTrue(Statics.taken.contains("cs1301"));
		Fx.fire("Add Courses");
		assertTrue(Fx.texts().contains("CS 1331"));
	}

}
