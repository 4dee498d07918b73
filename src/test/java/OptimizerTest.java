import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class OptimizerTest {

	@BeforeEach
	void plan() {
		Fx.menu();
	}

	/** A course offered this term; rated 5, with the given sections. */
	static Course course(String hdr, int number, int credits, Section... sections) {
		Course c = new Course(hdr, number, 5);
		c.credits = credits;
		c.sessions[0] = sections.length;
		for(Section s : sections) c.addSection(s);
		return c;
	}

	/** An open section with meetings such as "M 545 595" (minutes since midnight). */
	static Section section(String letter, String professor, String... meetings) {
		Section s = new Section(professor, letter, "9" + letter, true, "");
		for(String m : meetings) {
			String[] p = m.split(" ");
			s.addTime(new Time(p[0], p[1], p[2], "Skiles", "249"));
		}
		return s;
	}

	static List<String> letters(Course... set) {
		List<String> letters = new ArrayList<String>();
		for(Section s : Optimizer.choose(new ArrayList<Course>(List.of(set)))) letters.add(s == null ? null : s.letter);
		return letters;
	}

	// View Schedule lists the chosen set with a section each, draws the week, Done returns.
	@Test
	void viewScheduleShowsTheBestSetAsAWeek() {
		Statics.minclasses = 6;
		Statics.maxclasses = 12;
		course("CS", 1331, 3, section("A", "Ann Lee", "M 545 595", "W 545 595"), section("B", "Bob Stone", "M 545 595"));
		course("MATH", 1554, 4, section("A", "Lena Ortiz", "T 600 675"));
		course("ENGL", 1101, 3, section("C", "Sue Park", "M 545 595"), section("D", "Sue Park", "F 840 890"));
		Fx.fire("View Schedule");
		List<String> shown = Fx.texts();
		assertTrue(shown.contains("CS 1331  A  9A  Ann Lee  3 cr"), shown.toString());
		assertTrue(shown.contains("MATH 1554  A  9A  Lena Ortiz  4 cr"));
		assertTrue(shown.contains("ENGL 1101  D  9D  Sue Park  3 cr"));
		assertTrue(shown.contains("Total: 10 credits"));
		assertTrue(shown.containsAll(List.of("M", "T", "W", "R", "F")));
		assertTrue(shown.contains("CS 1331 A\n9:05 am - 9:55 am\nSkiles 249"));
		assertTrue(shown.contains("ENGL 1101 D\n2:00 pm - 2:50 pm\nSkiles 249"));
		assertFalse(shown.stream().anyMatch(t -> t.startsWith("Warning")));
		Fx.fire("Done");
		assertTrue(Fx.texts().contains("View Schedule"));
	}

	@Test
	void aClashThatCannotBeAvoidedIsWarned() {
		Statics.minclasses = 6;
		course("CS", 1331, 3, section("A", "Ann Lee", "M 545 595"));
		course("CS", 1332, 3, section("A", "Mary Hudson", "M 570 620"));
		Fx.fire("View Schedule");
		assertTrue(Fx.texts().contains("Warning: every choice of sections for these courses has a conflict."));
	}

	@Test
	void nextShowsAnotherSetAndThenSaysWhenNoneIsLeft() {
		Statics.minclasses = 6;
		Statics.maxclasses = 9;
		course("CS", 1331, 3, section("A", "Ann Lee", "M 545 595"));
		course("CS", 1332, 3, section("A", "Mary Hudson", "T 545 595"));
		course("MATH", 1554, 4, section("A", "Lena Ortiz", "W 545 595"));
		List<List<String>> seen = new ArrayList<List<String>>();
		Fx.fire("View Schedule");
		while(Fx.texts().contains("Next")) {
			List<String> set = Fx.texts().stream().filter(t -> t.endsWith(" cr")).sorted().toList();
			assertFalse(seen.contains(set), "shown twice: " + set);
			seen.add(set);
			Fx.fire("Next");
		}
		assertTrue(seen.size() >= 2, seen.toString());
		assertTrue(Fx.texts().contains("No more schedules fit."));
	}

	@Test
	void equallyGoodSetsAreAllKept() {
		Statics.minclasses = 3;
		Statics.maxclasses = 3;
		course("CS", 1331, 3, section("A", "Ann Lee", "M 545 595"));
		course("CS", 1332, 3, section("A", "Mary Hudson", "T 545 595"));
		OptionGetter.initialize();
		assertEquals(2, OptionGetter.getNext().size());
	}

	@Test
	void coursesThatCannotBeTakenAreLeftOut() {
		Statics.minclasses = 3;
		course("CS", 1331, 3, section("A", "Ann Lee", "M 545 595"));
		course("CS", 1332, 3, section("A", "Mary Hudson", "T 545 595")).addPrereq("cs1100");
		course("MATH", 1554, 4, section("A", "Lena Ortiz", "W 545 595"));
		Section closed = section("A", "Sue Park", "R 545 595");
		closed.open = false;
		course("ENGL", 1101, 3, closed);
		course("PSYC", 1101, 3, section("A", "Omar Haddad", "F 545 595")).sessions[0] = 0;
		// Taken (cs1331), prerequisite missing (CS 1332), only closed sections, not offered now.
		Statics.taken.add("cs1331");
		Fx.fire("View Schedule");
		assertEquals(List.of("MATH 1554  A  9A  Lena Ortiz  4 cr"), Fx.texts().stream().filter(t -> t.endsWith(" cr")).toList());
		Fx.fire("Done");
		Statics.minclasses = 5;
		Fx.fire("View Schedule");
		assertTrue(Fx.texts().get(1).startsWith("No schedule fits"));
	}

	@Test
	void sectionRules() {
		// A registered section is kept although an open one is better.
		Section early = section("A", "Ann Lee", "M 480 530");
		Course registered = course("CS", 1331, 3, early, section("B", "Ann Lee", "M 600 650"));
		registered.register(early, true);
		assertEquals(List.of("A"), letters(registered));
		// A closed section is never chosen, and a course without an open one gets none.
		Section closed = section("A", "Ann Lee", "T 600 650");
		closed.open = false;
		assertEquals(List.of("B"), letters(course("CS", 1332, 3, closed, section("B", "Ann Lee", "T 480 530"))));
		Section hidden = section("A", "Ann Lee", "T 600 650");
		hidden.display = false;
		assertEquals(java.util.Arrays.asList((String) null), letters(course("CS", 2110, 3, hidden)));
		// A clash loses to a clean choice, even with a better professor.
		Course math = course("MATH", 1554, 4, section("A", "Lena Ortiz", "W 545 595"));
		Course cs = course("CS", 2340, 3, section("A", "Top Prof", "W 570 620"), section("B", "Bob Stone", "W 700 750"));
		cs.addProf("Top Prof", 10);
		assertEquals(List.of("A", "B"), letters(math, cs));
	}

	@Test
	void professorRatingsAndAvoidOptionsRank() {
		// A saved or fetched name keeps only its letters: "RajMehta" is the "Raj Mehta" rated 9.
		Course c = course("MATH", 1554, 4, section("A", "Lena Ortiz", "M 600 650"), section("B", "RajMehta", "T 600 650"));
		c.addProf("Raj Mehta", 9);
		assertEquals(List.of("B"), letters(c));
		c.addProf("Lena Ortiz", 9.5);
		assertEquals(List.of("A"), letters(c));
		// An 8am or a 5pm start loses to a plain section when avoided; with the option off, only
		// the inherent flaw counts, which still loses.
		Course early = course("CS", 1331, 3, section("A", "Ann Lee", "M 480 530"), section("B", "Ann Lee", "M 600 650"));
		Course late = course("CS", 1332, 3, section("A", "Ann Lee", "T 1020 1070"), section("B", "Ann Lee", "T 900 950"));
		assertEquals(List.of("B", "B"), letters(early, late));
		// An avoided flaw outweighs one whose option is off: with 10-minute gaps allowed, the 8am
		// loses to the gap while 8ams are avoided, and they tie (the first wins) once both are off.
		Statics.avoid10mins = false;
		Course gap = course("CS", 2110, 3, section("A", "Ann Lee", "W 480 530"), section("B", "Ann Lee", "W 600 650"));
		Course fixed = course("ENGL", 1101, 3, section("A", "Sue Park", "W 660 710"));
		assertEquals(List.of("B", "A"), letters(gap, fixed));
		Statics.avoid8ams = false;
		assertEquals(List.of("A", "A"), letters(gap, fixed));
	}

}
