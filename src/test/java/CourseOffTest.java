import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ToggleButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The CourseOff buttons against the CourseOff stand-in, started here on a free port. */
public class CourseOffTest {

	static Process stub;

	@BeforeAll
	static void startStub() throws Exception {
		String dir = System.getProperty("stub.dir");
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", dir + "/CourseOffStub.java", "0", dir + "/sections.txt").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		assertTrue(line.startsWith("listening on "), line);
		CourseOff.site = "http://localhost:" + line.substring("listening on ".length());
	}

	@AfterAll
	static void stopStub() {
		stub.destroy();
	}

	@BeforeEach
	void menu() {
		Fx.menu();
	}

	// The course editor's fill button sets the counts of the semester types and the credits.
	@Test
	void fillInUsingCourseOff() {
		Statics.numsemesters = new int[]{2, 0, 1};
		Fx.fire("Add Courses");
		Fx.fire("+");
		Fx.type(0, "MATH");
		Fx.type(1, "1554");
		Fx.type(2, "8");
		Fx.fire("Next");
		Fx.fire("Fill in using CourseOff");
		// Summer 1 and 1, Fall 4 (A to D) and 2, Spring 1 and 3: each the mean of two years.
		assertArrayEquals(new int[]{1, 3, 2}, Course.get("math1554").sessions);
		assertEquals(4, Course.get("math1554").credits);
		assertEquals(List.of("1", "3", "2"), Fx.fields().subList(0, 3).stream().map(f -> f.getText()).toList());
	}

	// The section editor's CourseOff button fills the course's sections for the next term,
	// and its other buttons.
	@Test
	void sectionEditorCourseOff() {
		Course c = new Course("CS", 1331, 8);
		c.sessions[0] = 2;
		Fx.fire("Add Course Sections");
		Fx.fire("CS 1331");
		Fx.fire("CourseOff");
		List<String> shown = new ArrayList<String>();
		Fx.nodes().stream().filter(n -> n instanceof ToggleButton).forEach(n -> shown.add(((ToggleButton) n).getText() + (((ToggleButton) n).isSelected() ? " closed" : "")));
		assertEquals(List.of("A1", "A2 closed", "B1"), shown);
		Section a1 = c.sections.get(1);
		assertEquals("AnnLee/A1/80002,80001/1/1/1!600!650!Skiles!249/0!545!595!Klaus!1443/2!545!595!Klaus!1443/4!545!595!Klaus!1443", a1.toString());
		assertEquals("BobStone/B1/80005,80004/1/1/1!780!830!Skiles!168/0!840!890!Howey!L1/2!840!890!Howey!L1/4!840!890!Howey!L1", c.sections.get(4).toString());
		// A toggle closes a section; Edit lists them as buttons; Reset empties; No Sections.
		Fx.fire("B1");
		assertFalse(c.sections.get(4).open);
		Fx.fire("Edit");
		assertTrue(Fx.texts().containsAll(List.of("Open", "A1", "A2", "B1")));
		Fx.fire("Reset");
		assertTrue(c.sections.isEmpty());
		Fx.fire("Open");
		Fx.fire("No Sections");
		assertEquals(0, c.sessions[0]);
		Fx.fire("CS 1331");
		Fx.fire("Has Sections");
		assertEquals(1, c.sessions[0]);
	}

	// CourseOff All fills every course that can be taken; Mark all as Open opens them.
	@Test
	void courseOffAllAndMarkAllOpen() {
		Course cs = new Course("CS", 1331, 8);
		Course chem = new Course("CHEM", 1211, 6);
		Course later = new Course("CS", 1332, 7);
		later.addPrereq("cs1331");
		cs.sessions[0] = chem.sessions[0] = later.sessions[0] = 1;
		Fx.fire("Add Course Sections");
		Fx.fire("CourseOff All");
		assertEquals(5, cs.sections.size());
		assertEquals(List.of("A", "B"), chem.sections.stream().map(s -> s.letter).toList());
		assertTrue(later.sections.isEmpty());
		// Yellow: has sections as it should; red: should have sections and has none (but cannot be
		// taken, so it keeps the default look).
		Fx.run(() -> Fx.nodes().stream().filter(n -> n instanceof javafx.scene.control.Button).map(n -> (javafx.scene.control.Button) n)
				.forEach(b -> { if(b.getText().equals("CS 1331")) assertEquals("-fx-base: #e6e7b9;", b.getStyle()); if(b.getText().equals("CS 1332")) assertEquals("", b.getStyle()); }));
		assertFalse(cs.sections.get(2).open);
		Fx.fire("Mark all as Open");
		assertTrue(cs.sections.get(2).open);
		assertFalse(cs.sections.get(0).open);
	}

	@Test
	void sectionRules() throws Exception {
		// QH is left out, a closed section comes back closed, one without meetings is not added,
		// and a place without a room number gets room 0.
		Course cs = new Course("CS", 1331, 8);
		CourseOff.requestCourse(cs);
		assertFalse(cs.sections.stream().anyMatch(s -> s.letter.equals("QH")));
		assertFalse(cs.sections.get(2).open);
		Course math = new Course("MATH", 1554, 8);
		CourseOff.requestCourse(math);
		assertEquals(List.of("A", "B", "C"), math.sections.stream().map(s -> s.letter).toList());
		Course engl = new Course("ENGL", 1101, 8);
		CourseOff.requestCourse(engl);
		assertEquals("SuePark/B/80302/1/1/1!570!645!TBA!0/3!570!645!TBA!0", engl.sections.get(1).toString());
		// A, A1, A2 and B, B1 count as two sections; a term without the course counts 0.
		Statics.numsemesters = new int[]{0, 2};
		assertArrayEquals(new int[]{2, 0}, CourseOff.getTerms(cs));
	}

}
