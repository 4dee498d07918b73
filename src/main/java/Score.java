/**
 * Ranks one schedule score against another: a conflict-free score wins, then higher
 * professorpoints with ties within 0.0001, then fewer penaltypoints, then fewer inherentpenalty
 * unless force makes it a tie.
 */
public class Score {
	
	public boolean conflicts=false;
	
	public double professorpoints=0;
	
	public int penaltypoints=0;
	
	public int inherentpenalty=0;
	
	// 1 if this score ranks above a, 0 if tied, -1 if it ranks below
	public int compareTo(Score a, boolean force) {
		if(conflicts==a.conflicts)
			if(Math.abs(professorpoints-a.professorpoints)<0.0001) {
				if(penaltypoints==a.penaltypoints) {
					if(force)
						return 0;
					if(inherentpenalty==a.inherentpenalty)
						return 0;
					if(inherentpenalty>a.inherentpenalty)
						return -1;
					else
						return 1;
				}
				else if(penaltypoints>a.penaltypoints) {
					return -1;
				}
				else {
					return 1;
				}
			}
			else
				if(professorpoints>a.professorpoints)
					return 1;
				else
					return -1;
		else {
			if(conflicts)
				return -1;
			else
				return 1;
		}
	}
	
}
