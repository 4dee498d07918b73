/*
 * Holds the global planning settings and state: scheduling preferences, the credit range, taken
 * course keys, registered courses, pairs of places too far apart, and one entry per remaining
 * semester. string and load convert the settings to slash-separated text and back, with the
 * semester entries after the seventh field. nextSemester advances all of this by one term.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Statics {

	public static boolean avoid8ams=true;
	public static boolean avoid10mins=true;
	public static boolean avoidclose=true;
	public static boolean avoidlate=true;
	
	public static int minclasses=12;
	public static int maxclasses=21;
	
	public static int electives=0;
	
	public static HashSet<String> taken=new HashSet<String>();
	public static HashSet<Course> registeredCourses=new HashSet<Course>();
	
	public static HashMap<String, HashSet<String>> far=new HashMap<String, HashSet<String>>();
	
	/**
	 * The array length is the number of semesters left, and the schedule search returns nothing
	 * when it is empty.
	 */
	public static int[] numsemesters={0,1,0,1,0,1,0,1};
	
	public static String string(){
		String a=""+(avoid8ams?1:0)+"/"+
		(avoid10mins?1:0)+"/"+
		(avoidclose?1:0)+"/"+
		(avoidlate?1:0)+"/"+
		minclasses+"/"+
		maxclasses+"/"+
		electives;
		for(int c=0; c<numsemesters.length; c++)
			a=a+"/"+numsemesters[c];
		return a;
	}
	
	public static void load(String a) {
		String[] s=a.split("/");
		avoid8ams="1".equals(s[0]);
		avoid10mins="1".equals(s[1]);
		avoidclose="1".equals(s[2]);
		avoidlate="1".equals(s[3]);
		minclasses=Integer.parseInt(s[4]);
		maxclasses=Integer.parseInt(s[5]);
		electives=Integer.parseInt(s[6]);
		// Every field after the seventh becomes a semester entry, so the array length follows the
		// text.
		numsemesters=new int[s.length-7];
		for(int c=7; c<s.length; c++)
			numsemesters[c-7]=Integer.parseInt(s[c]);
	}
	
	public static void reset() {
		avoid8ams=true;
		avoid10mins=true;
		avoidclose=true;
		avoidlate=true;
		
		minclasses=12;
		maxclasses=21;
		
		electives=0;
		
		numsemesters=new int[]{0,1,0,1,0,1,0,1};
		
		taken=new HashSet<String>();
		far=new HashMap<String, HashSet<String>>();
		registeredCourses=new HashSet<Course>();
	}
	
	public static void resetAll() {
		reset();
		Course.reset();
		Requirement.reset();
	}
	
	public static void addBan(String name1, String name2) {
		name1=name1.toLowerCase().replaceAll(" ","");
		name2=name2.toLowerCase().replaceAll(" ","");
		// A pair is stored under name1 unless only name2 already has a set, so each pair sits
		// under one key; tooFar checks both directions.
		if(far.get(name1)==null&&far.get(name2)==null) {
			far.put(name1, new HashSet<String>());
		}
		else if(far.get(name1)==null) {
			addBan(name2,name1);
			return;
		}
		far.get(name1).add(name2);
	}
	
	public static boolean tooFar(String name1, String name2) {
		name1=name1.toLowerCase().replaceAll(" ","");
		name2=name2.toLowerCase().replaceAll(" ","");
		return ((far.get(name1)!=null&&far.get(name1).contains(name2))||(far.get(name2)!=null&&far.get(name2).contains(name1)));
	}
	
	public static String getFar() {
		String a="";
		for(String c:far.keySet()) {
			if(far.get(c).size()>0) {
				a=a+c;
				for(String b:far.get(c))
					a=a+"/"+b;
				a=a+"\n";
			}
		}
		if(a.equals(""))
			return a;
		// Drops the newline left after the last line.
		return a.substring(0,a.length()-1);
	}
	
	public static void nextSemester() {
		
		// Drops the current semester entry and shifts the rest forward.
		int[] a=new int[Math.max(0,numsemesters.length-1)];
		for(int c=0; c<a.length; c++)
			a[c]=numsemesters[c+1];
		numsemesters=a;
		
		for(Course c:registeredCourses) {
			// Registered courses become taken, keyed by lowercased header and number, and leave
			// the catalog.
			taken.add((c.hdr+c.dddd).toLowerCase());
			Course.existing.remove((c.hdr+c.dddd).toLowerCase());
		}
		registeredCourses=new HashSet<Course>();
		
		for(Course c:Course.existing.values()) {
			c.sections=new ArrayList<Section>();
		}
		
		for(Course c:Course.existing.values()) {
			// Each course's offering counts shift by one too, so that index 0 stays the current
			// term.
			int[] d=new int[Math.max(0,c.sessions.length-1)];
			for(int e=0; e<d.length; e++)
				d[e]=c.sessions[e+1];
			c.sessions=d;
		}
		
	}
	
}
