/*
 * Holds one section of a course with its meeting times and converts it to and from slash-separated
 * text.
 */
import java.util.ArrayList;

public class Section {

	public String professor;
	public String letter;
	public String id;
	public boolean open;
	public boolean registered=false;
	public boolean display=true;
	
	public ArrayList<Time> times=new ArrayList<Time>();
	
	public String classing;
	
	public Section(String professor, String letter, String id, boolean open, String classing) {
		this.professor=professor;
		this.letter=letter;
		this.id=id;
		this.open=open;
		this.classing=classing;
	}
	
	public Section(String s, String classing) {
		String[] a=s.split("/");
		professor=a[0];
		letter=a[1];
		id=a[2];
		// Field 3 is 2 for registered, 1 for open and 0 for closed, and a registered section also
		// counts as open. Fields from 5 on are Time strings.
		registered="2".equals(a[3]);
		open=!"0".equals(a[3]);
		display="1".equals(a[4]);
		for(int c=5; c<a.length; c++) {
			times.add(new Time(a[c]));
		}
		this.classing=classing;
	}
	
	public void addTime(Time t) {
		times.add(t);
	}
	
	public String toString() {
		// Writes the same layout the string constructor reads, with a slash left before the times.
		String a=professor+"/"+letter+"/"+id+"/"+(registered?2:open?"1":"0")+"/"+(display?"1":"0")+"/";
		boolean first=true;
		for(Time b:times) {
			a=a+(first?"":"/")+b.toString();
			first=false;
		}
		return a;
	}
	
}
