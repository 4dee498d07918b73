/*
 * Represents one weekly meeting. day is 0 to 4 for M, T, W, R and any other letter, start and end
 * are minutes since midnight, and number is the last token of the location text. It reads times
 * typed into text fields, prints them in twelve-hour form and round-trips through text separated
 * by '!'. It also tests two meetings for clashes, including tight transfers between places marked
 * in Statics as too far apart.
 */
import java.util.ArrayList;

import javafx.scene.control.TextField;

public class Time {
	
	int day;
	int start;
	int end;
	String location;
	String number;
	
	public Time(int day, int start, int end, String location, String number) {
		this.day=day;
		this.start=start;
		this.end=end;
		this.location=location;
		this.number=number;
	}
	
	public Time(String day, int start, int end, String location, String number) {
		this.day="M".equals(day)?0:"T".equals(day)?1:"W".equals(day)?2:"R".equals(day)?3:4;
		this.start=start;
		this.end=end;
		this.location=location;
		this.number=number;
	}
	
	public Time(String day, String start, String end, String location, String number) {
		this.day="M".equals(day)?0:"T".equals(day)?1:"W".equals(day)?2:"R".equals(day)?3:4;
		this.start=Integer.parseInt(start);
		this.end=Integer.parseInt(end);
		this.location=location;
		this.number=number;
	}

	public Time(String s) {
		String[] b=s.split("!");
		day=Integer.parseInt(b[0]);
		start=Integer.parseInt(b[1]);
		end=Integer.parseInt(b[2]);
		location=b[3];
		number=b[4];
	}
	
	public String toString() {
		return day+"!"+start+"!"+end+"!"+location+"!"+number;
	}
	
	// custom time string
	
	public static String string(int a) {
		// 810 is 13:30 and prints as 1:30 pm, 720 prints as 12:00 pm, and hours before 1 print as
		// 0.
		return (a/60>12?(a/60-12):a/60)+":"+(a%60<10?"0"+(a%60):(a%60)+"")+" "+(a/60>=12?"pm":"am");
	}
	
	public static void addAll(ArrayList<Time> a, Section s, ArrayList<TextField> tin) {
		String day="",start="",end="",locnum;
		day=tin.get(0).getText().toUpperCase();
		start=tin.get(1).getText();
		end=tin.get(2).getText();
		locnum=tin.get(3).getText();
		// Days must be letters from MTWRF, and times look like 9, 930, 9:30 or 9.30 pm. The
		// location text must end with a space and a token that ends in digits.
		if(!(day.matches("[MTWRF]+")&&start.matches("\\d\\d?([:\\.]?\\d\\d)? ?([ap]m)?")&&end.matches("\\d\\d?([:\\.]?\\d\\d)? ?([ap]m)?")&&locnum.matches("[a-zA-Z0-9 ]+ \\w?\\d+"))) {
			throw new IllegalArgumentException();
		}
		//otherwise, good to go
		int startTime=parseTime(start,true,0);
		int endTime=parseTime(end,false,startTime);
		// The greedy pattern keeps the text after the last space, so Main Hall 101 gives number
		// 101 and location Main Hall.
		String number=locnum.replaceAll(".* ", "");
		locnum=locnum.substring(0,locnum.length()-(number.length()+1));
		for(int c=0; c<day.length(); c++) {
			String d=""+day.charAt(c);
			a.add(new Time(d, startTime, endTime, locnum, number));
		}
	}
	
	public static int parseTime(String inp, boolean start, int end) {
		// The am or pm suffix is cut off and then appended again, so 9:30 am stays 9:30 am and the
		// colon branch reads hour 9 and minute 30.
		String dropoff=inp.replaceAll(" ?[ap].+","");
		dropoff=dropoff+inp.replaceAll(".*\\d","").replaceAll("\\.", "");
		int startHour=0;
		int startMinute=0;
		if(dropoff.contains(":")||dropoff.contains(".")) {
			startHour=Integer.parseInt(dropoff.replaceAll("[:\\.].*", ""));
			startMinute=Integer.parseInt(dropoff.replaceAll(".*[:\\.]", "").replaceAll(" ?.m", ""));
		}
		else if(dropoff.replaceAll("[ apm]", "").length()>2) {
			String digits=dropoff.replaceAll("\\D","");
			startHour=Integer.parseInt(digits.substring(0,digits.length()-2));
			startMinute=Integer.parseInt(digits.substring(digits.length()-2));
		}
		else {
			// A bare hour means five past for a start and five to for an end: start 9 gives 9:05,
			// end 10 gives 9:55 and end 1 gives 12:55.
			startHour=Integer.parseInt(dropoff.replaceAll("\\D", ""));
			if(start)
				startMinute=5;
			else {
				startHour--;
				startMinute=55;
				if(startHour==0)
					startHour=12;
			}
		}
		// Without am or pm, an hour before 8, an end at 8:00, or an end not after the start moves
		// to the afternoon. A start of 1:00 becomes 13:00, and an end of 2:15 after a start of 780
		// becomes 14:15.
		if(startHour<12&&(dropoff.contains("pm")||(!dropoff.contains("am")&&(end>=60*startHour+startMinute||(startHour<8||(startHour==8&&startMinute==0&&!start)))))) {
			startHour+=12;
		}
		return 60*startHour+startMinute;
	}
	
	public boolean overlaps(Time t) {
		if(day!=t.day)
			return false;
		// Intervals on the same day that touch or overlap always clash.
		if((end>=t.start&&start<=t.end)||(t.end>=start&&t.start<=end)) {
			return true;
		}
		// only back-to-back classes within 10 minutes can be too far apart
		if(Math.abs(end-t.start)>10&&Math.abs(t.end-start)>10)
			return false;
		// Within ten minutes, a transfer clashes if the two places are banned as a pair, or if
		// they differ and either one is banned with anywhere.
		if(Statics.tooFar(location, t.location)) {
			return true;
		}
		if(!t.location.equals(location)) {
			if(Statics.tooFar(location, "anywhere")||Statics.tooFar(t.location, "anywhere")) {
				return true;
			}
		}
		return false;
	}
	
	public boolean tenmins(Time t) {
		// Checks for a gap of at most ten minutes in either direction, without comparing days.
		return Math.abs(end-t.start)<=10||Math.abs(t.end-start)<=10;
	}
	
	public boolean mins(Time t, int min, int max) {
		// Like tenmins, but for a gap between min and max inclusive.
		return (Math.abs(end-t.start)<=max&&Math.abs(end-t.start)>=min)||(Math.abs(t.end-start)<=max&&Math.abs(t.end-start)>=min);
	}
	
	public String asString() {
		return string(start)+" - "+string(end);
	}
	
}
