/**
 * Parses pasted schedule text into sections and merges them into the given Course. Marker phrases
 * choose between two layouts. In the first, a tab grid, a section row starts each section and rows
 * with blank leading columns add times. In the second, heading lines are followed by meeting rows.
 * The section being built is merged only when the next one starts or the input ends.
 */
public class Buzzport {

	public static void apply(String text, Course course) {
		Section section = null;
		String[] lines = text.split("\n");
		if(!text.contains("View Catalog Entry") && !text.contains("Time\tDays\tWhere\tDate") && !text.matches("(?s).*Class\t\\d+:\\d+.*")) {
			for(int i = 0; i < lines.length; i++) {
				try {
					String[] elems = lines[i].split("\t");
					// Six empty columns mark a continuation row for the current section.
					if(section != null && lines[i].replaceAll(" ", "").contains("\t\t\t\t\t\t")) {
						// more times for same section
						if("TBA".equals(section.professor)) section.professor = elems[17];
						
						// time
						String days = elems[9].replaceAll("[^MTWRF]", "");
						// A range such as "9:05 am - 9:55 am" gives start "9:05am" from the text
						// before the first hyphen and end "9:55am" from the text after the last
						// hyphen.
						String start = elems[10].replaceAll("-.*", "").replaceAll(" ", "");
						String end = elems[10].replaceAll(".*-", "").replaceAll(" ", "");
						
						// place
						String allroom = elems[18];
						// "Hall 101" gives number "101", and then building "Hall" once " 101" is
						// removed.
						String number = allroom.replaceAll("\\D+ ", "");
						int startt = Time.parseTime(start, true, 0);
						// The end parse takes the parsed start, so start must be computed first.
						int endt = Time.parseTime(end, false, startt);
						String building = allroom.replaceAll(" " + number, "");
						String room = number.replaceAll(" ", "");
						
						// one time per day
						for(int j = 0; j < days.length(); j++) {
							section.times.add(new Time(days.charAt(j) + "", startt, endt, building, room));
						}
					} else if(lines[i].replaceAll(" ", "").matches(".*\\t[MTWRF]+\t\\d+:\\d+.m-\\d+:\\d+.m\t\\d+.*")) {
						// new section
						if(section != null) {
							// The previous section is merged only now, after all its continuation
							// rows have been added.
							course.mergeSection(section);
						}
						section = new Section("TBA", elems[4].replaceAll(" ", ""), elems[1].replaceAll(" ", ""), true, (course.hdr + course.dddd).toLowerCase());
						if("TBA".equals(section.professor)) section.professor = elems[17];
						
						// time
						String days = elems[9].replaceAll("[^MTWRF]", "");
						String start = elems[10].replaceAll("-.*", "").replaceAll(" ", "");
						String end = elems[10].replaceAll(".*-", "").replaceAll(" ", "");
						
						// place
						String allroom = elems[18];
						String number = allroom.replaceAll("\\D+ ", "");
						int startt = Time.parseTime(start, true, 0);
						int endt = Time.parseTime(end, false, startt);
						String building = allroom.replaceAll(" " + number, "");
						String room = number.replaceAll(" ", "");
						
						// one time per day
						for(int j = 0; j < days.length(); j++) {
							section.times.add(new Time(days.charAt(j) + "", startt, endt, building, room));
						}
						
						// status
						section.open = !elems[0].contains("C");
						section.registered = elems[0].matches("\\W+");
						if(section.registered) course.register(section, true);
					}
					
					
				} catch(Exception e) {
					// A short or malformed row is printed and skipped, and parsing goes on.
					e.printStackTrace();
				}
			}
			
			if(section != null) {
				course.mergeSection(section);
			}
			
		} else {
			for(int i = 0; i < lines.length; i++) {
				try {
					// new section?
					if(lines[i].matches(".+ - \\d+ - .+ - .+")) {
						if(section != null) {
							course.mergeSection(section);
						}
						section = new Section("TBA", lines[i].replaceAll(".* - ", ""), lines[i].replaceAll(" - [A-Z]+ \\d+ - .*", "").replaceAll(".* - ", ""), true, (course.hdr + course.dddd).toLowerCase());
					} else if(section != null && lines[i].replaceAll(" ", "").matches("\\w+\t\\d+:\\d+.m-\\d+:\\d+.m\t[MTWRF]+\t.+")) {
						String[] elems = lines[i].split("\t");
						
						// professor
						if("TBA".equals(section.professor)) section.professor = elems[6].replaceAll(" \\(P\\).*", "");
						
						// time
						String days = elems[2].replaceAll("[^MTWRF]", "");
						String start = elems[1].replaceAll(" - .*", "").replaceAll(" ", "");
						String end = elems[1].replaceAll(".* - ", "").replaceAll(" ", "");
						
						// place
						String allroom = elems[3];
						// The greedy pattern keeps only the final number, so "Big Hall 101" gives
						// "101".
						String number = allroom.replaceAll(".*\\D+ ", "");
						int startt = Time.parseTime(start, true, 0);
						int endt = Time.parseTime(end, false, startt);
						String building = allroom.replaceAll(" " + number, "");
						String room = number.replaceAll(" ", "");
						
						// one time per day
						for(int j = 0; j < days.length(); j++) {
							section.times.add(new Time(days.charAt(j) + "", startt, endt, building, room));
						}
					}
				} catch(Exception e) {
					// As in the first layout, a row that cannot be read is printed and skipped.
					e.printStackTrace();
				}
			}
			if(section != null) {
				course.mergeSection(section);
			}
		}
	}
	
	
}
