/*
 * Fetches term and section data from a remote schedule service as text and parses it with regular
 * expressions, using only the first response line. getTerm fills the cached terms array once.
 * getTerms counts distinct section letters per term. requestCourse builds Section and Time objects
 * for the first configured term and merges them into the course.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;

public class CourseOff {
	
	/**
	 * Slots 0 to 2 hold the newest Fall, Spring and other term, and slots 3 to 5 hold the term
	 * before each; the array stays null until getTerm runs.
	 */
	static String[] terms;
	
	/**
	 * Base address of the schedule service, from the courseoff.url system property.
	 */
	static String site = System.getProperty("courseoff.url", "https://soc.courseoff.com");
	
	/**
	 * fetch the lines at the given location
	 */
	public static String[] get(String location) throws Exception {
		URL r = new URL(location);
		URLConnection con = r.openConnection();
		con.setRequestProperty("User-Agent", "For a class optimization program");
		BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String line;
		ArrayList<String> ret = new ArrayList<String>();
		while((line = br.readLine()) != null) {
			ret.add(line);
		}
		br.close();
		String[] ret2 = new String[ret.size()];
		for(int i = 0; i < ret2.length; i++) {
			ret2[i] = ret.get(i);
		}
		return ret2;
	}
	
	/**
	 * 
	 * @return scores for each semester
	 */
	public static int[] getTerms(Course c) throws Exception {
		getTerm();
		int[] scores = new int[6];
		// Gives one count per term slot; letters lose any trailing digits, so "A1" and "A2" count
		// once.
		for(int i = 0; i < 6; i++) {
			HashSet<String> os = new HashSet<String>();
			String json[] = CourseOff.get(site + "/gatech/terms/" + terms[i] + "/majors/" + c.hdr + "/courses/" + c.dddd + "/sections/");
			// For these two CHEM numbers, the request is repeated with a "K" suffix and that
			// result is used instead.
			if((c.dddd == 1212 || c.dddd == 1211) && "CHEM".equals(c.hdr)) {
				json = CourseOff.get(site + "/gatech/terms/" + terms[i] + "/majors/" + c.hdr + "/courses/" + c.dddd + "K/sections/");
			}
			String[] elems = json[0].split("}},\\{");
			for(int j = 0; j < elems.length; j++) {
				String letter = elems[j].replaceAll(".*\"ident\":\"", "").replaceAll("\\d*\",\"timeslots.*", "");
				if(!letter.equals("QH") && !letter.equals("GR") && !letter.equals("HP") && letter.matches("\\w+")) os.add(letter);
			}
			if(os.size() > 0) {
				// Credits come from the first section, and only when some section was found.
				c.setCredits(Integer.parseInt(elems[0].replaceAll(".*credits\":", "").replaceAll(",.*", "")));
			}
			scores[i] = os.size();
		}
		
		int[] ret = new int[Statics.numsemesters.length];
		// Averages the newer and older term of each configured kind, truncating, so counts 5 and 2
		// give 3.
		for(int i = 0; i < ret.length; i++) ret[i] = (scores[Statics.numsemesters[i]] + scores[Statics.numsemesters[i] + 3]) / 2;
		return ret;
	}
	
	/**
	 * request Course c from CourseOff, and fill in sections
	 */
	public static void requestCourse(Course c) throws Exception {
		getTerm();
		String[] json = CourseOff.get(site + "/gatech/terms/" + terms[Statics.numsemesters[0]] + "/majors/" + c.hdr + "/courses/" + c.dddd + "/sections/");
		if((c.dddd == 1212 || c.dddd == 1211) && "CHEM".equals(c.hdr)) {
			json = CourseOff.get(site + "/gatech/terms/" + terms[Statics.numsemesters[0]] + "/majors/" + c.hdr + "/courses/" + c.dddd + "K/sections/");
		}
		String[] elems = json[0].split("}},\\{");
		for(int i = 0; i < elems.length; i++) {
			// First and last names are joined with no space. Anything not made purely of letters
			// and spaces, including a missing field that leaves the whole text, becomes TBA.
			String prof = elems[i].replaceAll(".*fname\":\"", "").replaceAll("\".*", "") + elems[i].replaceAll(".*lname\":\"", "").replaceAll("\".*", "");
			if(!prof.matches("[a-zA-Z ]+")) {
				prof = "TBA";
			}
			String letter = elems[i].replaceAll(".*\"ident\":\"", "").replaceAll("\",\"timeslots.*", "");
			String letter2 = letter.replaceAll("\\d+", "");
			if(!letter2.equals("QH") && !letter2.equals("GR") && !letter2.equals("HP") && letter2.matches("\\w+")) {
				String id = elems[i].replaceAll(".*call.number..", "").replaceAll(",.*", "");
				// A section counts as closed only when its remaining count is exactly 0.
				boolean open = !elems[i].contains("\"remaining\":0");
				String[] times = elems[i].replaceAll(".*\"timeslots\"", "").split("\\{");
				Section s = new Section(prof, letter, id, open, (c.hdr + c.dddd).toLowerCase());
				for(int j = 1; j < times.length; j++) {
					if(times[j].contains("\"day\":")) {
						String room = times[j].replaceAll(".*location\":\"", "").replaceAll("\".*", "").replaceAll(".* ", "");
						String fill = "";
						// If the last word of the location is not letters then digits, fill
						// becomes " 0" and room becomes "0", so "TBA" yields building "TBA". "Hall
						// 101" yields room "101" and building "Hall".
						if(!room.matches("[a-zA-Z]*\\d+")) {
							fill = " 0";
							room = "0";
						}
						s.addTime(new Time(times[j].replaceAll(".*day\":\"", "").replaceAll("\".*", ""), times[j].replaceAll(".*start.time\":", "").replaceAll(",.*", ""), times[j].replaceAll(".*end.time\":", "").replaceAll(",.*", ""), (times[j].replaceAll(".*location\":\"", "").replaceAll("\".*", "") + fill).substring(0, (times[j].replaceAll(".*location\":\"", "").replaceAll("\".*", "") + fill).length() - (room.length() + 1)), room));
					}
				}
				// Sections without any time slot are not merged.
				if(s.times.size() > 0) c.mergeSection(s);
			}
		}
	}
	
	/**
	 * fill in terms
	 */
	private static void getTerm() throws Exception {
		// Terms are fetched once and then reused.
		if(terms != null) return;
		String returned = CourseOff.get(site + "/gatech/terms")[0];
		String[] elems = returned.split("},\\{");
		long[] dates = new long[6];
		terms = new String[6];
		for(int i = 0; i < elems.length; i++) {
			add(dates, terms, elems[i]);
		}
	}
	
	/**
	 * helper function for getTerm
	 */
	private static void add(long[] dates, String[] terms, String elem) {
		long date = Long.parseLong(elem.replaceAll(".*end.date..", "").replaceAll("..ident.*", ""));
		int i = elem.contains("Fall") ? 0 : (elem.contains("Spring") ? 1 : 2);
		// Keeps the two latest end dates per kind: Fall dates 100, 300 and 200 leave 300 in slot 0
		// and 200 in slot 3. A kind seen fewer than twice leaves null terms.
		if(date > dates[i]) {
			dates[i+3] = dates[i];
			terms[i+3] = terms[i];
			dates[i] = date;
			terms[i] = elem.replaceAll(".*ident..", "").replaceAll(",.semester.*", "");
		} else if(date > dates[i+3]) {
			dates[i+3] = date;
			terms[i+3] = elem.replaceAll(".*ident..", "").replaceAll(",.semester.*", "");
		}
	}
	
}
