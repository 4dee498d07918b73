import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.control.ToggleButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The time editor and the Buzzport paste, reached from the section list. */
public class SectionScreensTest {

	Course course;

	@BeforeEach
	void sectionEditor() {
		Fx.menu();
		course = new Course("CS", 1331, 8);
		course.sessions[0] = 1;
		Fx.fire("Add Course Sections");
		Fx.fire("CS 1331");
	}

	static List<String> times(Section s) {
		List<String> times = new ArrayList<String>();
		for(Time t : s.times) times.add(t.toString());
		return times;
	}

	// A new section with two meetings, a row its check rejects, open and registered state,
	// a row removed, Delete.
	@Test
	void timeEditor() {
		Fx.fire("+");
		// Fields: letter, call number, professor, then day, start, end and place of the blank row.
		Fx.type(0, "a 1");
		Fx.type(1, "80002");
		Fx.type(2, "Ann Lee");
		Fx.type(3, "tr");
		Fx.type(4, "9");
		Fx.type(5, "10:15");
		Fx.type(6, "Skiles 249");
		Fx.fire("+");
		Section s = course.sections.get(0);
		assertEquals("Ann Lee/A1/80002/1/1/1!545!615!Skiles!249/3!545!615!Skiles!249", s.toString());
		Fx.type(11, "X");
		Fx.type(12, "1");
		Fx.type(13, "2");
		Fx.type(14, "Skiles 249");
		Fx.fire("+");
		assertEquals(2, s.times.size());
		Fx.type(11, "F");
		Fx.type(14, "Skiles");
		Fx.fire("+");
		assertEquals(2, s.times.size());
		Fx.fire("Open");
		Fx.fire("Registered");
		assertFalse(s.open);
		assertTrue(s.registered && Statics.registeredCourses.contains(course));
		Fx.type(3, "W");
		Fx.fire("-", 1);
		assertEquals(List.of("2!545!615!Skiles!249"), times(s));
		Fx.fire("Done");
		ToggleButton shown = (ToggleButton) Fx.nodes().stream().filter(n -> n instanceof ToggleButton).findFirst().get();
		assertEquals("A1", shown.getText());
		assertTrue(shown.isSelected());
		Fx.fire("Edit");
		Fx.fire("A1");
		Fx.fire("Delete");
		assertTrue(course.sections.isEmpty());
		assertFalse(Statics.registeredCourses.contains(course));
	}

	static void paste(String text) {
		Fx.fire("Buzzport");
		Fx.run(() -> ((TextArea) Fx.nodes().get(0)).setText(text));
		Fx.fire("Done");
	}

	static String row(String status, String crn, String letter, String days, String time, String prof, String room) {
		String[] cols = new String[19];
		// A section row fills every column; a row that adds meetings leaves the first nine empty.
		java.util.Arrays.fill(cols, crn.isEmpty() ? "" : "1");
		cols[0] = status; cols[1] = crn; cols[4] = letter; cols[9] = days; cols[10] = time; cols[11] = "30"; cols[17] = prof; cols[18] = room;
		return String.join("\t", cols);
	}

	// Both layouts become sections with meetings, rooms, professors, open and registered
	// state; a row that cannot be read is skipped.
	@Test
	void buzzportPaste() {
		paste(String.join("\n",
				row("", "80001", "A", "MWF", "9:05 am-9:55 am", "Ann Lee", "Klaus 1443"),
				row("", "", "", "T", "1:00 pm-1:50 pm", "", "Skiles 249"),
				"\t\t\t\t\t\t\t\t\tR\t1:00 pm-1:50 pm",
				row("C", "80002", "B", "TR", "3:00 pm-4:15 pm", "Bob Stone", "Howey L1"),
				row("**", "80003", "C", "MW", "4:30 pm-5:45 pm", "Cy Young", "Clough 144")));
		assertEquals(List.of("Ann Lee/A/80001/1/1/0!545!595!Klaus!1443/2!545!595!Klaus!1443/4!545!595!Klaus!1443/1!780!830!Skiles!249",
				"Bob Stone/B/80002/0/1/1!900!975!Howey!L1/3!900!975!Howey!L1",
				"Cy Young/C/80003/2/1/0!990!1065!Clough!144/2!990!1065!Clough!144"),
				course.sections.stream().map(Section::toString).toList());
		assertTrue(Statics.registeredCourses.contains(course));
		assertEquals(List.of("A", "B", "C"), Fx.texts().subList(Fx.texts().size() - 3, Fx.texts().size()));
		paste(String.join("\n", "View Catalog Entry",
				"Object Oriented Programming - 80004 - CS 1331 - D",
				"Class\t8:00 am - 9:15 am\tTR\tCollege of Computing 16\tAug 18, 2025 - Dec 11, 2025\tLecture\tDee Ray (P), Al Bo",
				"Class\tTBA\t\tTBA\tAug 18, 2025 - Dec 11, 2025\tLecture\tDee Ray (P)",
				"Object Oriented Programming - 80005 - CS 1331 - E",
				"Class\t6:00 pm - 7:15 pm\tM\tSkiles 249\tAug 18, 2025 - Dec 11, 2025\tLecture\tEve Li (P)"));
		assertEquals(List.of("Dee Ray/D/80004/1/1/1!480!555!College of Computing!16/3!480!555!College of Computing!16",
				"Eve Li/E/80005/1/1/0!1080!1155!Skiles!249"),
				course.sections.stream().map(Section::toString).toList());
		// The second layout is also known by its meeting rows alone.
		paste(String.join("\n", "Object Oriented Programming - 80006 - CS 1331 - F",
				"Class\t9:05 am - 9:55 am\tW\tKlaus 1443\tAug 18, 2025 - Dec 11, 2025\tLecture\tFay Wu (P)"));
		assertEquals(List.of("Fay Wu/F/80006/1/1/2!545!595!Klaus!1443"), course.sections.stream().map(Section::toString).toList());
	}

	// With every semester removed, the section editor and the guide's still open in full.
	@Test
	void sectionEditorWithoutSemesters() {
		Statics.numsemesters = new int[0];
		new Course("CS", 1332, 7);
		Fx.fire("Done");
		Fx.fire("CS 1332");
		assertTrue(Fx.texts().containsAll(List.of("Edit", "Reset", "+")), Fx.texts().toString());
		Fx.fire("Done");
		Fx.fire("Done");
		Fx.fire("Guide me through this!");
		Fx.fire("Guide me through loading Course sections");
		Fx.fire("CS 1332");
		assertTrue(Fx.texts().containsAll(List.of("Edit", "Reset", "+")), Fx.texts().toString());
	}

}
