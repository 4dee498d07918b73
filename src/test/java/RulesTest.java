import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saving and loading, Tester, and the rules the screens rest on. */
public class RulesTest {

	@BeforeEach
	void reset() {
		Statics.resetAll();
	}

	// What Save and Load call: FileManager.save, then Statics.resetAll and FileManager.load.
	@Test
	void saveAndLoad(@TempDir File dir) throws Exception {
		Statics.avoidlate = false;
		Statics.maxclasses = 18;
		Statics.numsemesters = new int[]{1, 2, 0};
		Course c = new Course("CS", 1331, 8.5, "intro");
		c.setSessions(new int[]{2, 1, 3});
		c.setCredits(3);
		c.addPrereq("cs1301");
		c.addProf("Ann Lee", 9);
		Section s = new Section("Ann Lee", "A1", "80002,80001", true, "cs1331");
		s.addTime(new Time(1, 600, 650, "Skiles", "249"));
		c.addSection(s);
		c.register(s, true);
		new Course("MATH", 1554, 6);
		Statics.taken.add("cs1301");
		new Requirement("CS 1331");
		Statics.addBan("Skiles", "anywhere");
		File file = new File(dir, "plan.classopt");
		FileManager.save(file);
		Statics.resetAll();
		FileManager.load(file);
		Course loaded = Course.get("cs1331");
		assertEquals("CS1331\t2/1/3\t3\tintro\tcs1301\tAnnLee9.0\t8.5", loaded.toString());
		assertEquals(c.getSections(), loaded.getSections());
		assertEquals(Set.of("cs1331", "math1554"), Course.existing.keySet());
		assertEquals(Set.of("cs1301"), Statics.taken);
		assertEquals(Set.of(loaded), Statics.registeredCourses);
		assertEquals("1/1/1/0/12/18/0/1/2/0" + "1/cs1331" + "skiles/anywhere", Statics.string() + Requirement.string() + Statics.getFar());
		// A file that cannot be written is an error, not a silent success.
		assertThrows(Exception.class, () -> FileManager.save(new File("/dev/full")));
	}

	@Test
	void testerWritesTestingabc() throws Exception {
		File file = new File("testingabc.classopt");
		file.delete();
		Tester.main(new String[0]);
		assertEquals(Statics.string(), Files.readAllLines(file.toPath()).get(0));
	}

	@Test
	void parseTimeForms() {
		// A bare hour: five past as a start, five to as an end; 1 as an end is 12:55.
		assertEquals(9*60+5, Time.parseTime("9", true, 0));
		assertEquals(9*60+55, Time.parseTime("10", false, 545));
		assertEquals(12*60+55, Time.parseTime("1", false, 720));
		// am/pm, 930 and 9.30; hours before 8, and an end that would come before its start, are pm.
		assertEquals(9*60+30, Time.parseTime("9:30 am", true, 0));
		assertEquals(20*60, Time.parseTime("8:00 pm", true, 0));
		assertEquals(9*60+30, Time.parseTime("930", true, 0));
		assertEquals(9*60+30, Time.parseTime("9.30", true, 0));
		assertEquals(13*60, Time.parseTime("1:00", true, 0));
		assertEquals(14*60+15, Time.parseTime("2:15", false, 13*60));
		assertEquals(20*60, Time.parseTime("8:00", false, 7*60));
	}

	@Test
	void overlapsAndFarPlaces() {
		Time skiles = new Time(0, 545, 595, "Skiles", "249");
		Time klaus = new Time(0, 600, 650, "Klaus", "1443");
		assertTrue(skiles.overlaps(new Time(0, 595, 645, "Skiles", "249")));
		assertFalse(skiles.overlaps(klaus));
		Statics.addBan("klaus", "Skiles");
		assertTrue(skiles.overlaps(klaus));
		assertFalse(skiles.overlaps(new Time(0, 610, 660, "Klaus", "1443")));
		assertFalse(skiles.overlaps(new Time(1, 600, 650, "Klaus", "1443")));
		Statics.reset();
		Statics.addBan("Howey", "anywhere");
		Time howey = new Time(0, 600, 650, "Howey", "L1");
		assertTrue(skiles.overlaps(howey));
		assertFalse(howey.overlaps(new Time(0, 655, 700, "Howey", "L2")));
	}

	static Section section(String letter, String id, Time... times) {
		Section s = new Section("Ann Lee", letter, id, true, "cs1331");
		for(Time t : times) s.addTime(t);
		return s;
	}

	@Test
	void mergeSection() {
		Course c = new Course("CS", 1331, 8);
		Section a = section("A", "1", new Time(0, 545, 595, "Klaus", "1443"));
		c.mergeSection(a);
		// The same letter takes the new state in place.
		Section again = section("A", "1", new Time(2, 545, 595, "Klaus", "1443"));
		again.open = false;
		again.professor = "Bob Stone";
		c.mergeSection(again);
		assertEquals(List.of("Bob Stone/A/1/0/1/2!545!595!Klaus!1443"), c.sections.stream().map(Section::toString).toList());
		// A1 takes A's meetings and call number; A is hidden and closed. QH is dropped.
		a.open = true;
		c.mergeSection(section("A1", "2", new Time(1, 600, 650, "Skiles", "249")));
		c.mergeSection(section("QH", "3", new Time(3, 600, 650, "Skiles", "249")));
		assertEquals(List.of("Bob Stone/A/1/0/0/2!545!595!Klaus!1443", "Bob Stone/A1/2,1/1/1/1!600!650!Skiles!249/2!545!595!Klaus!1443"),
				c.sections.stream().map(Section::toString).toList());
	}

	@Test
	void requirements() {
		new Requirement("CS 1331");
		new Requirement("CS 1332");
		new Requirement("MATH 1554");
		// Fully required groups fold together on the next new requirement.
		assertEquals(2, Requirement.requirements.size());
		Requirement both = Requirement.requirements.get(0);
		assertEquals(Set.of("cs1331", "cs1332"), both.options);
		assertEquals(2, both.number);
		both.changeNumber(5);
		assertEquals(2, both.number);
		both.changeNumber(-1);
		assertEquals(0, both.number);
		both.changeNumber(2);
		both.delete("(CS 1332)");
		assertEquals(Set.of("cs1331"), both.options);
		assertEquals(1, both.number);
		// The same course required twice folds into one that needs it once.
		Requirement.reset();
		new Requirement("CS 1331");
		new Requirement("cs1331");
		new Requirement("MATH 1554");
		assertEquals("1/cs1331\n1/math1554", Requirement.string());
	}

	@Test
	void textRoundTrips() {
		for(String text : List.of("Ann Lee/A1/80002,80001/2/1/1!600!650!Skiles!249/3!600!650!Skiles!249", "TBA/B/80005/0/0/"))
			assertEquals(text, new Section(text, "cs1331").toString());
		Section registered = new Section("Ann Lee/A1/80002/2/1/", "cs1331");
		assertTrue(registered.registered && registered.open && registered.display);
		String line = "CS1331\t2/1\t3\tintro\tcs1301\tAnn Lee8.5\t7.5";
		Course c = new Course(line);
		assertEquals(8.5, c.profs.get("AnnLee"));
		Course.reset();
		assertEquals(c.toString(), new Course(c.toString()).toString());
		assertEquals("CS1332\t0/0\t0\tunnamed\t\t\t5.0", new Course("CS1332\t0/0\t0\tunnamed\t\t\t5.0").toString());
		// With every semester removed a course has no counts at all.
		assertEquals("CS1333\t\t0\tunnamed\t\t\t5.0", new Course("CS1333\t\t0\tunnamed\t\t\t5.0").toString());
		Statics.load("0/1/0/1/9/15/2/2/0");
		assertEquals("0/1/0/1/9/15/2/2/0", Statics.string());
		assertArrayEquals(new int[]{2, 0}, Statics.numsemesters);
	}

}
