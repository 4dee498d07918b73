/*
 * Shows the best schedule for the coming term. OptionGetter gives the best sets of courses; for the
 * set shown, every combination of one section per course is rated with a Score and the best one is
 * listed and drawn as a week, from 8:00 am to 10:00 pm. Next shows the following set, and asks
 * OptionGetter again once the list is used up.
 */
import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

public class Optimizer {

  private static ArrayList<ArrayList<Course>> sets;
  private static int shown;

  private static Section[] best;
  private static Score bestScore;

  public static void display(Pane box){
    OptionGetter.initialize();
    sets = OptionGetter.getNext();
    shown = 0;
    show(box, "No schedule fits: check the semesters, the credit limits and the courses' sections.");
  }

  /**
   * Draws the set at index shown, or the message when there is none.
   */
  private static void show(Pane box, String none){
    box.getChildren().clear();
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(50);
    done.setLayoutY(20);
    done.setOnAction( e -> { box.getChildren().setAll(Main.main); } );
    box.getChildren().add(done);
    if(sets == null){
      Label message = new Label(none);
      message.setLayoutX(50);
      message.setLayoutY(100);
      box.getChildren().add(message);
      return;
    }
    Button next = new Button("Next");
    next.setPrefWidth(100);
    next.setLayoutX(150);
    next.setLayoutY(20);
    next.setOnAction( e -> {
      shown++;
      if(shown >= sets.size()){ sets = OptionGetter.getNext(); shown = 0; }
      show(box, "No more schedules fit.");
    } );
    box.getChildren().add(next);
    ArrayList<Course> set = sets.get(shown);
    Section[] chosen = choose(set);
    // One line per course right of the week, then the total.
    int credits = 0;
    for(int i = 0; i < set.size(); i++){
      Course course = set.get(i);
      Section s = chosen[i];
      Label line = new Label(course.hdr + " " + course.dddd + "  " + (s == null ? "no section" : s.letter + "  " + s.id + "  " + s.professor) + "  " + course.credits + " cr");
      line.setLayoutX(715);
      line.setLayoutY(80+20*i);
      box.getChildren().add(line);
      credits += course.credits;
    }
    Label total = new Label("Total: " + credits + " credits");
    total.setLayoutX(715);
    total.setLayoutY(90+20*set.size());
    box.getChildren().add(total);
    if(bestScore != null && bestScore.conflicts){
      Label warning = new Label("Warning: every choice of sections for these courses has a conflict.");
      warning.setLayoutX(300);
      warning.setLayoutY(25);
      box.getChildren().add(warning);
    }
    // The week: a column per day from x = 80, and 8:00 am to 10:00 pm between y = 80 and 780.
    String[] days = {"M","T","W","R","F"};
    for(int d = 0; d < days.length; d++){
      Label day = new Label(days[d]);
      day.setLayoutX(135+125*d);
      day.setLayoutY(55);
      box.getChildren().add(day);
    }
    for(int h = 8; h <= 22; h += 2){
      Label hour = new Label(Time.string(60*h));
      hour.setLayoutX(10);
      hour.setLayoutY(y(60*h) - 8);
      box.getChildren().add(hour);
    }
    for(int i = 0; i < set.size(); i++){
      if(chosen[i] == null) continue;
      for(Time t : chosen[i].times){
        Label meeting = new Label(set.get(i).hdr + " " + set.get(i).dddd + " " + chosen[i].letter + "\n" + t.asString() + "\n" + t.location + " " + t.number);
        meeting.setFont(new Font(10));
        meeting.setStyle("-fx-background-color: #e6e7b9; -fx-border-color: #999999;");
        meeting.setLayoutX(80+125*t.day);
        meeting.setLayoutY(y(t.start));
        meeting.setPrefSize(120, y(t.end) - y(t.start));
        box.getChildren().add(meeting);
      }
    }
  }

  private static double y(int minutes){
    return 80 + (minutes - 8*60) * 700.0 / (14*60);
  }

  /**
   * One section per course of the set, or null for a course with no candidate. A registered
   * section is kept; otherwise every displayed, open section is a candidate.
   */
  static Section[] choose(ArrayList<Course> set){
    ArrayList<ArrayList<Section>> candidates = new ArrayList<ArrayList<Section>>();
    for(Course course : set){
      ArrayList<Section> list = new ArrayList<Section>();
      for(Section s : course.sections){ if(s.display && s.open){ list.add(s); } }
      for(Section s : course.sections){ if(s.registered){ list = new ArrayList<Section>(); list.add(s); } }
      candidates.add(list);
    }
    bestScore = null;
    search(set, candidates, new Section[set.size()], 0);
    return best;
  }

  /**
   * Tries every combination from course i on; the first of equally good ones is kept.
   */
  private static void search(ArrayList<Course> set, ArrayList<ArrayList<Section>> candidates, Section[] chosen, int i){
    if(i == chosen.length){
      Score score = score(set, chosen);
      if(bestScore == null || score.compareTo(bestScore, false) > 0){ bestScore = score; best = chosen.clone(); }
      return;
    }
    for(Section s : candidates.get(i)){
      chosen[i] = s;
      search(set, candidates, chosen, i+1);
    }
    if(candidates.get(i).isEmpty()){ chosen[i] = null; search(set, candidates, chosen, i+1); }
  }

  /**
   * Rates one choice: clashes, professor ratings, and the flaws that the avoid options name. A
   * flaw whose option is on is a penalty point, otherwise an inherent one.
   */
  static Score score(ArrayList<Course> set, Section[] chosen){
    Score score = new Score();
    for(int i = 0; i < chosen.length; i++){
      if(chosen[i] == null) continue;
      score.professorpoints += rating(set.get(i), chosen[i].professor);
      for(Time t : chosen[i].times){
        flaw(score, t.start < 9*60, Statics.avoid8ams);
        flaw(score, t.start >= 17*60, Statics.avoidlate);
        for(int j = i+1; j < chosen.length; j++){
          if(chosen[j] == null) continue;
          for(Time u : chosen[j].times){
            if(t.overlaps(u)){ score.conflicts = true; }
            if(t.day == u.day){
              flaw(score, t.tenmins(u), Statics.avoid10mins);
              flaw(score, t.mins(u, 11, 59), Statics.avoidclose);
            }
          }
        }
      }
    }
    return score;
  }

  private static void flaw(Score score, boolean found, boolean avoid){
    if(found && avoid){ score.penaltypoints++; }
    else if(found){ score.inherentpenalty++; }
  }

  /**
   * The course's rating for a professor, 5 when not listed. Names are compared by their letters
   * alone, since a saved file keeps only those and CourseOff joins first and last names.
   */
  private static double rating(Course course, String professor){
    for(String name : course.profs.keySet()){
      if(name.replaceAll("[^a-zA-Z]", "").equalsIgnoreCase(professor.replaceAll("[^a-zA-Z]", ""))){ return course.profs.get(name); }
    }
    return 5;
  }

}
