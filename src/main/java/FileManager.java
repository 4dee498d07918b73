/*
 * Saves and loads the program state as a text file of six blocks, each ended by a "<>" line. The
 * blocks are a Statics.string line, course lines, taken courses, section lines per course,
 * requirements and bans. load reads the blocks in the order save writes them, so courses exist
 * before their sections are attached.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class FileManager {

	public static void load(String path) throws Exception {
		// Paths without any dot get ".classopt" appended, so "plan" becomes "plan.classopt".
		if(!path.contains(".")) path += ".classopt";
		FileManager.load(new File(path));
	}
	
	public static void load(File file) throws Exception {
		// Clearing the registry first keeps the course constructors from rejecting codes that were
		// already loaded.
		Course.reset();
		Scanner scan = new Scanner(file);
		{
			String num = scan.nextLine();
			Statics.load(num);
		}
		{
			String line = scan.nextLine();
			while(!line.equals("<>")) {
				new Course(line);
				
				line = scan.nextLine();
			}
		}
		{
			String line = scan.nextLine();
			while(!line.equals("<>")) {
				Statics.taken.add(line);
				
				line = scan.nextLine();
			}
		}
		{
			String line = scan.nextLine();
			while(!line.equals("<>")) {
				String[] elems = line.split("\t");
				Course c = Course.get(elems[0]);
				// Section lines for an unknown course code are skipped.
				if(c != null) for(int i = 1; i < elems.length; i++) {
					Section s = new Section(elems[i], (c.hdr + c.dddd).toLowerCase());
					if(s.registered) {
						Statics.registeredCourses.add(c);
					}
					c.addSection(s);
				}
				line = scan.nextLine();
			}
		}
		{
			String line = scan.nextLine();
			Requirement.requirements = new ArrayList<Requirement>();
			while(!line.equals("<>")) {
				String[] elems = line.split("/");
				new Requirement(elems);
				line = scan.nextLine();
			}
		}
		{
			String line = scan.nextLine();
			while(!line.equals("<>")) {
				String[] bans = line.split("/");
				for(int i = 1; i < bans.length; i++) {
					// The first entry on a ban line is passed to addBan together with each entry
					// after it.
					Statics.addBan(bans[0], bans[i]);
				}
				line = scan.nextLine();
			}
		}
		scan.close();
	}

	public static void save(String path) throws Exception {
		if(!path.contains(".")) path += ".classopt";
		FileManager.save(new File(path));
	}
	
	public static void save(File file) throws Exception {
		PrintWriter pw = new PrintWriter(file);
		pw.println(Statics.string());
		for(Course c : Course.existing.values()) {
			pw.println(c);
		}
		pw.println("<>");
		for(String taken : Statics.taken) {
			pw.println(taken);
		}
		pw.println("<>");
		for(Course c : Course.existing.values()) {
			String ret = c.getSections();
			// Empty blocks write no line, which leaves just the "<>" marker for load.
			if(!"".equals(ret)) pw.println(ret);
		}
		pw.println("<>");
		{
			String ret = Requirement.string();
			if(!"".equals(ret)) pw.println(ret);
		}
		pw.println("<>");
		{
			String ret = Statics.getFar();
			if(!"".equals(ret)) pw.println(ret);
		}
		pw.println("<>");
		pw.close();
		// PrintWriter keeps write errors to itself, so they are raised here.
		if(pw.checkError()) throw new IOException("could not write " + file);
	}
	
}
