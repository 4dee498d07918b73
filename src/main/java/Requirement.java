/*
 * Keeps the global list of requirements, each needing number courses from a set of lowercased,
 * space-free course keys. It writes them as lines of the form count/option/option.
 */
import java.util.ArrayList;
import java.util.HashSet;

public class Requirement {

	public static ArrayList<Requirement> requirements=new ArrayList<Requirement>();
	
	public int number;
	
	public HashSet<String> options=new HashSet<String>();
	
	public Requirement(String option) {
		options.add(option.toLowerCase().replaceAll(" ", ""));
		number=1;
		// merge fully required groups together while they stay within 7 options
		for(int first=requirements.size()-1; first>=0; first--)
			if(requirements.get(first).number==requirements.get(first).options.size()&&requirements.get(first).options.size()<7)
				for(int second=first-1; second>=0; second--) {
					// Earlier groups where every option is required are folded pairwise into an
					// earlier such group while the total stays at most 7. The new requirement is
					// appended afterward and is merged only on a later call.
					if(requirements.get(second).number==requirements.get(second).options.size()&&requirements.get(first).options.size()+requirements.get(second).options.size()<=7) {
					for(String s:requirements.get(first).options) {
						requirements.get(second).options.add(s);
					}
					
					requirements.get(second).number=requirements.get(second).options.size();
					
					requirements.remove(first);
					
					break;
					
					}
				}
		
		requirements.add(this);
	}
	
	/**
	 * Element 0 is the count and the rest are options, in the layout toString writes.
	 */
	public Requirement(String[] options) {
		for(int c=1; c<options.length; c++)
			this.options.add(options[c]);
		number=Integer.parseInt(options[0]);
		requirements.add(this);
	}
	
	public void changeNumber(int num) {
		// Clamps the count to between 0 and the number of options.
		number=Math.max(0,Math.min(num,options.size()));
	}
	
	public void addOption(String option) {
		options.add(option.toLowerCase().replaceAll(" ",""));
	}
	
	public void delete(String option) {
		// Strips the spaces and the parentheses that the screens add to an option's label.
		options.remove(option.toLowerCase().replaceAll("[ ()]",""));
		changeNumber(number);
	}
	
	public String toString() {
		if(options.size()==0)
			return "";
		String s=""+number;
		for(String a:options)
			s=s+"/"+a;
		return s;
	}
	
	public static void reset() {
		requirements=new ArrayList<Requirement>();
	}
	
	/**
	 * Joins the non-empty requirements with newlines.
	 */
	public static String string() {
		String a="";
		boolean firstin=true;
		for(Requirement b:requirements) {
			String c=b.toString();
			if(!"".equals(c)) {
				a=a+(firstin?"":"\n")+c;
				firstin=false;
			}
		}
		return a;
	}
	
}
