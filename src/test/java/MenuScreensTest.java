import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The options, course, taken, requirement, reset and guide screens, as Main joins them. */
public class MenuScreensTest {

	@BeforeEach
	void menu() {
		Fx.menu();
	}

	static String field(int i) {
		return Fx.fields().get(i).getText();
	}

	// Toggles write Statics at once; credit fields are read on Done, non-integers ignored.
	@Test
	void options() {
		Fx.fire("Options");
		Fx.fire("Avoid 8ams");
		Fx.fire("Avoid Late");
		assertFalse(Statics.avoid8ams);
		assertFalse(Statics.avoidlate);
		assertTrue(Statics.avoid10mins && Statics.avoidclose);
		Fx.type(0, "12a");
		Fx.type(1, "18");
		assertEquals(21, Statics.maxclasses);
		Fx.fire("Done");
		assertEquals(12, Statics.minclasses);
		assertEquals(18, Statics.maxclasses);
		assertTrue(Fx.texts().contains("View Schedule"));
	}

	// A blank field stands for anywhere; a click removes the pair; Back returns to Options.
	@Test
	void farClassrooms() {
		Fx.fire("Options");
		Fx.fire("Manage Far Classrooms");
		Fx.type(0, "Skiles");
		Fx.fire("Add as too far");
		assertTrue(Statics.tooFar("skiles", "anywhere"));
		Fx.type(0, "Klaus");
		Fx.type(1, "Howey");
		Fx.fire("Add as too far");
		assertTrue(Fx.texts().containsAll(List.of("skiles/anywhere", "klaus/howey")));
		Fx.fire("skiles/anywhere");
		assertFalse(Statics.tooFar("skiles", "anywhere"));
		assertFalse(Fx.texts().contains("skiles/anywhere"));
		Fx.fire("Back");
		assertTrue(Fx.texts().contains("Manage Far Classrooms"));
	}

	// "+" inserts a semester, a click cycles FAL, SPR, SUM and then removes it; every
	// course's counts follow.
	@Test
	void semesters() {
		Statics.numsemesters = new int[]{0, 1};
		Course c = new Course("CS", 1331, 8);
		c.setSessions(new int[]{3, 2});
		Fx.fire("Add Courses");
		Fx.fire("+", 2);
		assertArrayEquals(new int[]{0, 0, 1}, Statics.numsemesters);
		assertArrayEquals(new int[]{3, 0, 2}, c.sessions);
		Fx.fire("FAL", 1);
		assertArrayEquals(new int[]{0, 1, 1}, Statics.numsemesters);
		Fx.fire("SPR");
		Fx.fire("SUM");
		assertArrayEquals(new int[]{0, 1}, Statics.numsemesters);
		assertArrayEquals(new int[]{3, 2}, c.sessions);
		assertEquals(List.of("FAL", "SPR"), Fx.texts().stream().filter(t -> t.matches("FAL|SPR|SUM")).toList());
	}

	// The new-course form checks its fields; Next opens the editor, also for a known code.
	@Test
	void newCourse() {
		Fx.fire("Add Courses");
		Fx.fire("+");
		Fx.type(0, "CSABCDE");
		Fx.fire("Next");
		assertEquals("Header too long!", Fx.texts().get(0));
		Fx.type(0, "CS");
		Fx.type(1, "1331");
		Fx.type(2, "11");
		Fx.fire("Next");
		assertEquals("Rating must be a number between 1 and 10, inclusive", Fx.texts().get(0));
		Fx.type(2, "8");
		Fx.fire("Next");
		assertTrue(Fx.texts().contains("CS 1331"));
		assertEquals(8, Course.get("cs1331").rating);
		Fx.fire("Done");
		Fx.fire("+");
		Fx.type(0, "cs");
		Fx.type(1, "1331");
		Fx.type(2, "3");
		Fx.fire("Next");
		assertEquals(1, Course.existing.size());
		assertEquals("8.0", field(Statics.numsemesters.length + 1));
	}

	// The editor keeps typed fields through prerequisite changes, saves on Done, deletes.
	@Test
	void courseEditor() {
		Statics.numsemesters = new int[]{0, 1};
		Course c = new Course("CS", 1332, 7);
		Fx.fire("Add Courses");
		Fx.fire("CS 1332");
		// Fields: a count per semester, the prerequisite, the rating, the nickname, the credits.
		Fx.type(0, "4");
		Fx.type(1, "x");
		Fx.type(3, "9");
		Fx.type(4, "Data Structures!");
		Fx.type(5, "3");
		Fx.type(2, "CS 1331");
		Fx.fire("Add Prerequisite");
		assertEquals(Set.of("cs1331"), c.prereqs);
		assertEquals("Data Structures", c.name);
		assertArrayEquals(new int[]{4, 0}, c.sessions);
		Fx.fire("(CS 1331)");
		assertTrue(c.prereqs.isEmpty());
		Fx.type(5, "4");
		Fx.fire("Done");
		assertEquals(4, c.credits);
		assertEquals(9, c.rating);
		Fx.fire("CS 1332");
		Fx.fire("Delete");
		assertTrue(Course.existing.isEmpty());
		assertFalse(Fx.texts().contains("CS 1332"));
	}

	// Professor ratings from 0 to 10; a click removes one; Back returns to the editor.
	@Test
	void professors() {
		Course c = new Course("CS", 1332, 7);
		Fx.fire("Add Courses");
		Fx.fire("CS 1332");
		Fx.fire("Manage Professor Preferences");
		Fx.type(0, "Ann Lee");
		Fx.type(1, "11");
		Fx.fire("Add Professor");
		assertEquals("Rating must be between 0 and 10", Fx.texts().get(0));
		Fx.type(1, "8");
		Fx.fire("Add Professor");
		assertEquals(8.0, c.profs.get("Ann Lee"));
		Fx.fire("8.0: Ann Lee");
		assertTrue(c.profs.isEmpty());
		Fx.fire("Back");
		assertTrue(Fx.texts().contains("Manage Professor Preferences"));
	}

	// Taken classes are stored as "cs1331"; a click removes one; Back.
	@Test
	void classesTaken() {
		Fx.fire("Add Courses");
		Fx.fire("Classes Taken");
		Fx.type(0, "CS 1331");
		Fx.fire("Add Taken");
		Fx.type(0, "CS-1332");
		Fx.fire("Add Taken");
		assertEquals(Set.of("cs1331"), Statics.taken);
		Fx.fire("CS 1331");
		assertTrue(Statics.taken.isEmpty());
		Fx.fire("Back");
		assertTrue(Fx.texts().contains("Classes Taken"));
	}

	// Requirements with options, typed counts kept, unknown options in parentheses.
	@Test
	void requirements() {
		Statics.taken.add("cs1301");
		Fx.fire("Add Requirements");
		Fx.type(0, "CS 1301");
		Fx.fire("+");
		// Fields: the count, the new option, then the new requirement.
		Fx.type(1, "MATH 1554");
		Fx.fire("+");
		Fx.type(0, "2");
		Fx.type(1, "ENGL 1101");
		Fx.fire("+");
		Requirement r = Requirement.requirements.get(0);
		assertEquals(Set.of("cs1301", "math1554", "engl1101"), r.options);
		assertEquals(2, r.number);
		assertTrue(Fx.texts().containsAll(List.of("CS 1301", "(MATH 1554)", "(ENGL 1101)")));
		Fx.fire("(MATH 1554)");
		Fx.fire("(ENGL 1101)");
		assertEquals(1, r.number);
		Fx.fire("CS 1301");
		assertTrue(Requirement.requirements.isEmpty());
		Fx.fire("Back");
		assertTrue(Fx.texts().contains("Add Requirements"));
	}

	// Reset and "->" ask first; Yes resets, or moves on a semester.
	@Test
	void resetAndNextSemester() {
		Course registered = new Course("CS", 1331, 8);
		Section s = new Section("Ann Lee", "A", "80001", true, "cs1331");
		registered.addSection(s);
		registered.register(s, true);
		Course other = new Course("CS", 1332, 7);
		other.setSessions(new int[]{1, 2, 3, 4, 5, 6, 7, 8});
		other.addSection(new Section("Mary", "A", "80101", true, "cs1332"));
		Fx.fire("->");
		Fx.fire("No");
		assertEquals(2, Course.existing.size());
		Fx.fire("->");
		Fx.fire("Yes");
		assertTrue(Statics.taken.contains("cs1331"));
		assertEquals(Set.of("cs1332"), Course.existing.keySet());
		assertTrue(other.sections.isEmpty());
		assertArrayEquals(new int[]{1, 0, 1, 0, 1, 0, 1}, Statics.numsemesters);
		assertArrayEquals(new int[]{2, 3, 4, 5, 6, 7, 8}, other.sessions);
		Fx.fire("Reset");
		Fx.fire("Yes");
		assertTrue(Course.existing.isEmpty() && Statics.taken.isEmpty());
		assertEquals(8, Statics.numsemesters.length);
		assertTrue(Fx.texts().contains("View Schedule"));
	}

	// The guide's branches, each back to its menu, and All done! to the main menu.
	@Test
	void guide() {
		Fx.fire("Guide me through this!");
		Fx.fire("Guide me through the Options");
		Fx.fire("Avoid 10 mins");
		assertFalse(Statics.avoid10mins);
		Fx.fire("Manage Far Classrooms");
		Fx.type(1, "Klaus");
		Fx.fire("Add as too far");
		assertTrue(Statics.tooFar("anywhere", "klaus"));
		Fx.fire("Back");
		Fx.type(1, "15");
		Fx.fire("Done");
		assertEquals(15, Statics.maxclasses);
		Fx.fire("Guide me through adding Courses");
		Fx.fire("+", 0);
		assertEquals(9, Statics.numsemesters.length);
		Fx.fire("Next");
		Fx.type(0, "CS 1301");
		Fx.fire("Add Taken");
		assertTrue(Statics.taken.contains("cs1301"));
		Fx.fire("Next");
		Fx.fire("+");
		Fx.type(0, "CS");
		Fx.type(1, "1331");
		Fx.type(2, "9");
		Fx.fire("Next");
		Fx.fire("Manage Professor Preferences");
		Fx.type(0, "Ann Lee");
		Fx.type(1, "7");
		Fx.fire("Add Professor");
		Fx.fire("Back");
		Fx.type(9, "CS 1301");
		Fx.fire("Add Prerequisite");
		Fx.fire("Done");
		Course c = Course.get("cs1331");
		assertEquals(Set.of("cs1301"), c.prereqs);
		assertEquals(7.0, c.profs.get("Ann Lee"));
		Fx.fire("Done");
		Fx.fire("Guide me through adding Requirements");
		Fx.type(0, "CS 1331");
		Fx.fire("+");
		assertEquals(Set.of("cs1331"), Requirement.requirements.get(0).options);
		Fx.fire("Done");
		Fx.fire("Guide me through loading Course sections");
		Fx.fire("CS 1331");
		Fx.fire("+");
		Fx.type(0, "B");
		Fx.type(3, "MWF");
		Fx.type(4, "9");
		Fx.type(5, "10");
		Fx.type(6, "Skiles 249");
		Fx.fire("+");
		assertEquals("TBA/B/#####/1/1/0!545!595!Skiles!249/2!545!595!Skiles!249/4!545!595!Skiles!249", c.sections.get(0).toString());
		Fx.fire("Done");
		Fx.fire("Done");
		Fx.fire("Done");
		Fx.fire("All done!");
		assertTrue(Fx.texts().contains("View Schedule"));
	}

}
