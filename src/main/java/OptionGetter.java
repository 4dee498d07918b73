/*
 * Builds schedules for the coming term by exhaustive search, and initialize must run before
 * getNext. initialize wraps every Course in a SemesterClass that registers itself in map under its
 * lowercased header and number. It also flags courses that cannot be registered and raises the
 * weight of the courses that best fill requirements. getNext seeds the search with the registered
 * courses and calls consider, which adds courses one at a time within the credit limits and keeps
 * the top-scoring sets. getScore rates a set from the weights of its chosen courses plus a risk
 * term for every other course.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OptionGetter {
	
	/**
	 * Schedules already handed out by getNext; consider rejects any candidate that holds every
	 * course of one of them, so repeated calls give new answers.
	 */
	public static ArrayList<ArrayList<SemesterClass>> failed=new ArrayList<ArrayList<SemesterClass>>();
	
	public static ArrayList<SemesterClass> courses=new ArrayList<SemesterClass>();
	
	public static HashMap<String, SemesterClass> map=new HashMap<String, SemesterClass>();
	
	public static void initialize() {
		
		if(Statics.numsemesters.length==0)
			return;
		
		failed=new ArrayList<ArrayList<SemesterClass>>();
		
		courses=new ArrayList<SemesterClass>();
		
		map=new HashMap<String, SemesterClass>();
		
		for(Course c:Course.existing.values()) {
			SemesterClass a=new SemesterClass(c);
			courses.add(a);
			// A course that can be taken and is offered now, but whose sections are all closed and
			// unregistered, is flagged lies and left out of the search.
			if(c.canTake()&&c.sessions[0]>0) {
				boolean check=true;
				for(Section s:c.sections) {
					if(s.open||s.registered)
						check=false;
				}
				if(check)
					a.lies=true;
			}
		}
		
		for(Requirement req:Requirement.requirements) {
			int numNeeded=0;
			for(String s:req.options) {
				if(Statics.taken.contains(s)) {
					numNeeded++;
				}
			}
			// Each pass picks the best rating strictly below the previous pass, so equal ratings
			// are bumped together and ratings of 10.1 or more are never picked.
			double max=10.1;
			while(numNeeded<req.number) {
				double maxhere=0;
				for(String s : req.options) {
					if(!Statics.taken.contains(s)&&Course.existing.get(s)!=null) {
						if(Course.existing.get(s).rating<max&&Course.existing.get(s).rating>maxhere) {
							maxhere=Course.existing.get(s).rating;
						}
					}
				}
				max=maxhere;
				for(String s : req.options) {
					if(!Statics.taken.contains(s)&&Course.existing.get(s)!=null) {
						// Every untaken option at that rating gets 15 added to its weight if it is
						// offered in some semester; options rated 8, 8 and 6 with number 1 bump
						// both 8s.
						if(Math.abs(Course.existing.get(s).rating-maxhere)<.0000001) {
							boolean bb=false;
							Course c1=Course.existing.get(s);
							for(int aa=0; aa<c1.sessions.length; aa++) {
								if(c1.sessions[aa]>0)
									bb=true;
							}
							if(bb) {
								map.get(s).scale+=15.;
								numNeeded++;
							}
						}
					}
				}
				// No lower rating is left, so the loop ends.
				if(maxhere==0e0) {
					numNeeded=Integer.MAX_VALUE;
				}
			}
		}
		
	}
	
	public static ArrayList<ArrayList<Course>> getNext() {
		
		if(Statics.numsemesters.length==0) {
			return null;
		}
		
		ArrayList<SemesterClass> cm=new ArrayList<SemesterClass>();
		
		for(Course c:Statics.registeredCourses) {
			cm.add(map.get((c.hdr+c.dddd).toLowerCase()));
		}
		
		DoubleCapsule a=new DoubleCapsule();
		
		ArrayList<ArrayList<SemesterClass>> b=consider(cm, 0, a, 0);
		
		if(b==null||b.size()==0)
			return null;
		
		ArrayList<ArrayList<Course>> c=new ArrayList<ArrayList<Course>>();
		
		for(ArrayList<SemesterClass> d:b) {
			// Recorded so later calls skip these schedules and any superset of them.
			failed.add(d);
			ArrayList<Course> e=new ArrayList<Course>();
			for(SemesterClass f: d)
				e.add(f.course);
			c.add(e);
		}
		
		return c;
		
	}
	
	private static class DoubleCapsule{
		
		public double val;
		
		DoubleCapsule(){
			val=0;
		}
		
	}
	
	public static ArrayList<ArrayList<SemesterClass>> consider(ArrayList<SemesterClass> mustHave, int startNext, DoubleCapsule a, double maxScore) {
		//returns a list of all optimal schedules, a holds the score for those schedules
		for(ArrayList<SemesterClass> failedHere:failed) {
			// A candidate that contains every course of an earlier answer is pruned.
			boolean works=true;
			for(SemesterClass failedHereC:failedHere) {
				boolean valid=false;
				for(SemesterClass newTaken:mustHave) {
					if(newTaken==failedHereC)
						valid=true;
				}
				if(!valid) {
					works=false;
				}
			}
			if(works)
				return null;
		}
		int numClasses=0;
		for(SemesterClass a1:mustHave)
			numClasses+=a1.course.credits;
		if(numClasses>Statics.maxclasses) 
			return null;
		double b=-1;
		ArrayList<ArrayList<SemesterClass>> bestSchedules=new ArrayList<ArrayList<SemesterClass>>();
		// Below the minimum the set itself is not a result, so b stays -1 and the list stays
		// empty.
		if(numClasses>=Statics.minclasses) {
			b=getScore(Statics.taken, mustHave);
			bestSchedules.add(mustHave);
		}
		if(numClasses<Statics.maxclasses) {
			for(int c=startNext; c<courses.size(); c++) {
				SemesterClass aa=courses.get(c);
				// Candidates come only from index startNext on, so each set is built in a single
				// order. They must be untaken, offered this term, not flagged lies, and have all
				// prerequisites taken.
				if(!Statics.taken.contains((aa.course.hdr+aa.course.dddd).toLowerCase())&&aa.course.sessions[0]>0&&!aa.lies&&aa.canTake(Statics.taken)&&!mustHave.contains(aa)) {
					
					DoubleCapsule newCap=new DoubleCapsule();
					ArrayList<SemesterClass> newMay=new ArrayList<SemesterClass>();
					for(SemesterClass d:mustHave) {
						newMay.add(d);
					}
					newMay.add(courses.get(c));
					
					// The current best b is passed down; a child returns schedules only when its
					// best is not below that, and leaves its score in newCap.
					ArrayList<ArrayList<SemesterClass>> newCts=consider(newMay, c+1, newCap, b);
					if(newCts!=null) {
						if(Math.abs(newCap.val-b)<1e-6) {
							b=newCap.val;
							bestSchedules.addAll(newCts);
						}
						else {
							b=newCap.val;
							bestSchedules=new ArrayList<ArrayList<SemesterClass>>();	
							bestSchedules.addAll(newCts);
						}
					}
					
				}
			}
		}
		a.val=b;
		// The list is returned only if it reaches maxScore within 1e-6, but a.val is set either
		// way.
		if(maxScore-b<1e-6)
			return bestSchedules;
		return null;
	}
	
	/**
	 * Rewrites start and end on every SemesterClass before summing, so values left by an earlier
	 * call are discarded.
	 */
	public static double getScore(HashSet<String> taken, ArrayList<SemesterClass> mustHave) {
		
		for(SemesterClass c:courses) {
			c.reset(0,Statics.numsemesters.length);
		}
		
		for(SemesterClass c:mustHave) {
			// Chosen courses get start -1, which makes update and getRisk skip them.
			c.reset(-1,Statics.numsemesters.length);
		}
		
		for(SemesterClass c:courses) {
			c.update(Statics.numsemesters.length, taken,0);
		}
		
		double sum=0;
		
		for(SemesterClass c1:mustHave) {
			sum+=c1.scale;
		}
		
		for(SemesterClass c:courses) {
			sum+=c.getRisk(taken);
		}
		
		return sum;
		
	}
	
	private static class SemesterClass{
		
		public Course course;
		
		public double scale;
		
		public boolean lies=false;
		
		/**
		 * start and end bound the window of indices into course.sessions in which a course still
		 * counts toward the score.
		 */
		public int start=-1;
		
		public int end=-1;
		
		public SemesterClass(Course c) {
			map.put((c.hdr+c.dddd).toLowerCase(), this);
			course=c;
			scale=c.rating;
		}
		
		public boolean canTake(HashSet<String> taken) {
			for(String a:course.prereqs) {
				if(!taken.contains(a))
					return false;
			}
			return true;
		}
		
		public void reset(int start, int end) {
			this.start=start;
			this.end=end;
		}
		
		/**
		 * Walks prerequisites recursively. Each level narrows end by one, so a prerequisite must
		 * fit a semester before its dependent. start becomes the longest chain of untaken,
		 * unchosen prerequisites, and a taken or chosen course returns 0.
		 */
		public int update(int end, HashSet<String> taken, int depth) {
			//returns when the course can be taken
			if(taken.contains((course.hdr+course.dddd).toLowerCase())||start<0) {
				return depth;
			}
			if(end<this.end)
				this.end=end;
			int maxBefore=0;
			for(String a:course.prereqs) {
				if(!taken.contains(a)&&map.get(a)!=null)
					maxBefore=Math.max(maxBefore, 
							map.get(a).update(end-1, taken,depth));
			}
			start=maxBefore;
			return maxBefore+1;
		}
		
		public double getRisk(HashSet<String> taken) {
			if(taken.contains((course.hdr+course.dddd).toLowerCase())||start<0)
				return 0;
			int sum=0;
			for(int c=start; c<end; c++) {
				sum+=course.sessions[c];
			}
			// Weight times sum/(1+sum) of offerings in the window; three offerings at weight 2
			// give 2*3/4 = 1.5, nearing the full weight as offerings grow.
			return scale*sum/(1.+sum);
		}
		
	}
	
}
