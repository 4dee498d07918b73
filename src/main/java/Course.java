/*
 * Models a course with its sections and keeps every constructed course in a static registry keyed
 * by lowercased code. Courses come either from the constructors, which refuse duplicates, or from
 * a tab-separated line in the format toString writes back. Sections are added directly when
 * loading, or combined through mergeSection when parsed or fetched. register and canTake tie a
 * course to the shared collections in Statics.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Course {
	
	public static HashMap<String, Course> existing = new HashMap<String, Course>();
	
	public static void reset() {
		// Courses built before a reset still exist but can no longer be found, so a course with
		// the same code can be made again.
		existing = new HashMap<String, Course>();
	}
	
	
	public Course(String dept, int number, double rating) {
		this(dept, number, rating, "unnamed");
	}
	
	public Course(String dept, int number, double rating, String name) {
		if(existing.get(dept + number) != null) throw new IllegalArgumentException();
		this.hdr = dept.toUpperCase();
		this.dddd = number;
		this.rating = rating;
		this.name = name;
		this.sessions = new int[Statics.numsemesters.length];
		if(Course.get(dept + number) != null) {
			throw new IllegalArgumentException();
		} else {
			existing.put((dept + number).toLowerCase(), this);
		}
	}
	
	public Course(String line) {
		// The -1 limit keeps trailing empty columns, so a line with no prerequisites or professors
		// still has all seven fields.
		String[] elems = line.split("\t", -1);
		this.hdr = elems[0].replaceAll("[^a-zA-Z]", "");
		this.dddd = Integer.parseInt(elems[0].replaceAll("\\D", ""));
		{
			String[] scores = elems[1].isEmpty() ? new String[0] : elems[1].split("/");
			sessions = new int[scores.length];
			for(int j = 0; j < scores.length; j++) {
				sessions[j] = Integer.parseInt(scores[j]);
			}
		}
		this.credits = Integer.parseInt(elems[2]);
		this.name = elems[3];
		for(String pre : elems[4].split("/")) {
			if(!"".equals(pre)) prereqs.add(pre);
		}
		String[] profscores = elems[5].split("/");
		this.rating = Double.parseDouble(elems[6]);
		for(String profscore : profscores) {
			// Each entry is a name and a score run together: "Abc4.5" maps "Abc" to 4.5, and any
			// non-letters are dropped from the name.
			if(!"".equals(profscore)) profs.put(profscore.replaceAll("[^a-zA-Z]", ""), Double.parseDouble(profscore.replaceAll("[^0-9\\.]", "")));
		}
		if(Course.get(hdr + dddd) != null) {
			throw new IllegalArgumentException();
		} else {
			existing.put((hdr + dddd).toLowerCase(), this);
		}
	}
	
	
	public void setSessions(int[] sessions) {
		this.sessions = sessions;
	}
	
	public void addProf(String name, double score) {
		profs.put(name, score);
	}
	
	public void addSection(Section s) {
		sections.add(s);
	}
	
	public void mergeSection(Section s) {
		// Sections whose letter contains QH, GR or HP are dropped.
		if(s.letter.contains("QH") || s.letter.contains("GR") || s.letter.contains("HP")) return;
		for(Section ours : sections) {
			// When a section has the same letter, it takes the new status, professor and times in
			// place, and nothing is added.
			if(ours.letter.equals(s.letter)) {
				ours.open = s.open;
				ours.professor = s.professor;
				ours.times = s.times;
				return;
			}
			boolean overlap = false;
			for(Time theirs : s.times) {
				if(!overlap) {
					for(Time times : ours.times) {
						if(theirs.day == times.day) {
							// Two meetings conflict only when they fall on the same day with an
							// equal start or an equal end.
							if(theirs.start == times.start || theirs.end == times.end) {
								overlap = true;
							} 
						}
					}
				}
			}
			if(!overlap) {
				// If there is no conflict and one letter is the other plus digits, such as "A1"
				// and "A", the digit-suffixed section absorbs the plain one's times and id. The
				// plain one is then hidden and closed.
				if(ours.letter.replaceAll("\\d", "").equals(s.letter)) {
					for(Time theirs : s.times) {
						ours.times.add(theirs);
					}
					if(!ours.id.contains(s.id)) ours.id += "," + s.id;
					ours.professor = s.professor;
					s.display = false;
					s.open = false;
				} else if(s.letter.replaceAll("\\d", "").equals(ours.letter)) {
					for(Time its : ours.times) {
						s.times.add(its);
					}
					if(!s.id.contains(ours.id)) s.id += "," + ours.id;
					s.professor = ours.professor;
					ours.display = false;
					ours.open = false;
				}
			}
		}
		// Unless a same-letter match returned early, the new section is always appended, even if
		// it was hidden above.
		sections.add(s);
	}
	
	public void setCredits(int credits) {
		this.credits = credits;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void addPrereq(String str) {
		prereqs.add(str);
	}
	
	public void register(Section s, boolean should) {
		// Registering first clears the flag on every section of this course, so this method leaves
		// at most one registered. Unregistering removes the course from Statics.registeredCourses.
		if(!should) {
			s.registered = false;
			Statics.registeredCourses.remove(this);
		} else {
			for(Section other : sections) {
				other.registered = false;
			}
			s.registered = should;
			Statics.registeredCourses.add(this);
		}
	}
	
	@Override
	public String toString() {
		// Writes the same seven tab columns that the line constructor reads back.
		String ret = hdr + dddd + "\t";
		for(int i = 0; i < sessions.length; i++) ret += (i == 0 ? "" : "/") + sessions[i];
		ret += "\t" + credits + "\t" + name + "\t";
		int i = 0;
		for(String pre : prereqs) ret += (i++==0?"":"/") + pre;
		ret += "\t";
		int size = profs.keySet().size(), current = 0;
		for(String prof : profs.keySet()) {
			current++;
			ret += prof + profs.get(prof) + (current == size ? "" : "/");
		}
		ret += "\t" + rating;
		return ret;
	}
	
	public String getSections() {
		// Returns empty when there are no sections, so save writes no line; otherwise it gives the
		// lowercased code, then each section, tab-separated.
		if(sections.size() == 0) {
			return "";
		}
		String ret = (hdr + dddd).toLowerCase() + "\t";
		boolean head = true;
		for(Section s : sections) {
			ret += (head ? "" : "\t") + s;
			head = false;
		}
		return ret;
	}
	
	public boolean canTake() {
		for(String s : prereqs) {
			if(!Statics.taken.contains(s)) {
				return false;
			}
		}
		return true;	
	}
	
	public void courseOffSessions() throws Exception {
		this.sessions = CourseOff.getTerms(this);
	}
	
	public void courseOff() throws Exception {
		CourseOff.requestCourse(this);
	}
	
	public static Course get(String course) {
		return existing.get(course.toLowerCase().replaceAll(" ", ""));
	}
	
	public String hdr;
	public int dddd;
	public String name = "";
	public int[] sessions; // how many sections are offered per semester
	public int credits;
	public double rating;
	public HashSet<String> prereqs = new HashSet<String>();
	public HashMap<String, Double> profs = new HashMap<String, Double>();
	
	public ArrayList<Section> sections = new ArrayList<Section>();
	
}
