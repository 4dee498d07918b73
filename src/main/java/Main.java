/*
 * Builds the whole ClassOpt window as one JavaFX Pane and shows each screen by replacing that
 * pane's children. The screens are the main menu, options, far classrooms, course list, course
 * editor, professor ratings, requirements, section lists, section times and pasted text. The fixed
 * screens are built once in start and kept as static control lists that are restored with setAll.
 * The other screens are rebuilt from scratch by static methods that clear the pane and read shared
 * state from Statics, Course.existing and Requirement.requirements. Handlers change that state
 * directly and then call their own screen method again to redraw. start must run before any other
 * screen method because it creates box and fills the static lists; state is loaded from "_last" at
 * start and saved back to it in stop.
 */
import java.io.File;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * All screens draw into the one static Pane box, so only one window is supported, and every
 * handler runs on the JavaFX application thread.
 */
public class Main extends Application {

  /**
   * Path taken from the first command-line argument; start loads it after the autosave when it is
   * not null.
   */
  public static String loaderfilename = null;

  /*
   * Takes an optional file to load from the first argument, then launches the application.
   */
  public static void main(String[] args) {
    if(args.length > 0){
      loaderfilename = args[0];
    }
    // An empty array is passed, so the command-line arguments do not reach the JavaFX application
    // parameters; the file name travels through loaderfilename instead.
    launch(new String[0]);
  }

  /**
   * Root of the scene and of every screen; it is null until start assigns it, so no screen method
   * may be called before then.
   */
  private static Pane box;

  /**
   * Main-menu controls, filled once at the end of start; any screen returns to the menu with
   * box.getChildren().setAll(main).
   */
  public static ArrayList<Control> main = new ArrayList<Control>();
  /**
   * Options-screen controls, built once in start and shown again by the Options button and by Back
   * on the far-classroom screen.
   */
  private static ArrayList<Control> optionsmenu = new ArrayList<Control>();
  /**
   * Fixed controls of the course-list screen; each time that screen is shown they are followed by
   * freshly built semester and course buttons.
   */
  private static ArrayList<Control> addcoursesmenua = new ArrayList<Control>();

  /*
   * Loads the last saved state, builds the menus and shows the main window.
   */
  public void start(Stage stage) {
    // The autosave "_last" written by stop is restored first; any failure, including a missing
    // file, falls back to Statics.resetAll so the defaults are in place.
    try{ FileManager.load("_last"); }
    catch(Exception e){ Statics.resetAll(); }
    // A file named on the command line is loaded on top of the autosave; if that load fails,
    // resetAll also discards what the autosave had loaded.
    if(loaderfilename != null)
    { try{ FileManager.load(loaderfilename); }
      catch(Exception e){ Statics.resetAll(); } }
    box = new Pane();
    Label title = new Label("ClassOpt");
    title.setFont(new Font("Arial",50));
    title.setLayoutX(375);
    title.setLayoutY(20);
    Button options = new Button("Options");
    options.setLayoutX(800);
    options.setLayoutY(50);
    Label title2 = new Label("Options");
    title2.setFont(new Font("Arial",50));
    title2.setLayoutX(410);
    title2.setLayoutY(20);
    optionsmenu.add(title2);
    // Each toggle writes its state into the matching Statics flag as soon as it is clicked; the
    // Options handler re-reads all four flags each time the screen opens, because a load or reset
    // may have changed them since.
    ToggleButton avoid8ams = new ToggleButton("Avoid 8ams");
    avoid8ams.setPrefWidth(150);
    avoid8ams.setLayoutX(425);
    avoid8ams.setLayoutY(100);    
    optionsmenu.add(avoid8ams);
    avoid8ams.setOnAction(e -> { Statics.avoid8ams = avoid8ams.isSelected(); });
    ToggleButton avoid10mins = new ToggleButton("Avoid 10 mins");
    avoid10mins.setPrefWidth(150);
    avoid10mins.setLayoutX(425);
    avoid10mins.setLayoutY(130);    
    optionsmenu.add(avoid10mins);
    avoid10mins.setOnAction(e -> { Statics.avoid10mins = avoid10mins.isSelected(); });
    ToggleButton avoidclose = new ToggleButton("Avoid Close");
    avoidclose.setPrefWidth(150);
    avoidclose.setLayoutX(425);
    avoidclose.setLayoutY(160);    
    optionsmenu.add(avoidclose);
    avoidclose.setOnAction(e -> { Statics.avoidclose = avoidclose.isSelected(); });
    ToggleButton avoidlate = new ToggleButton("Avoid Late");
    avoidlate.setPrefWidth(150);
    avoidlate.setLayoutX(425);
    avoidlate.setLayoutY(190);    
    optionsmenu.add(avoidlate);
    avoidlate.setOnAction(e -> { Statics.avoidlate = avoidlate.isSelected(); });
    Label mincredits = new Label("Minimum Credit Hours:");
    mincredits.setLayoutX(300);
    mincredits.setLayoutY(250);
    optionsmenu.add(mincredits);
    // This text is only a starting value; the Options handler rewrites both credit fields from
    // Statics on every visit.
    TextField min = new TextField(""+Statics.minclasses);
    min.setLayoutX(475);
    min.setLayoutY(245);
    min.setPrefWidth(100);
    optionsmenu.add(min);
    Label maxcredits = new Label("Maximum Credit Hours:");
    maxcredits.setLayoutX(300);
    maxcredits.setLayoutY(300);
    optionsmenu.add(maxcredits);
    TextField max = new TextField(""+Statics.maxclasses);
    max.setLayoutX(475);
    max.setLayoutY(295);
    max.setPrefWidth(100);
    optionsmenu.add(max);
    Button done = new Button("Done");
    done.setPrefWidth(150);
    done.setLayoutX(425);
    done.setLayoutY(500);
    optionsmenu.add(done);
    // Credit limits are parsed only when Done is pressed, each on its own. Text that parseInt
    // rejects keeps the old value: "abc" leaves minclasses unchanged, and so does " 12", because
    // parseInt does not trim spaces.
    done.setOnAction(e -> { 
      try { Statics.minclasses = Integer.parseInt(min.getText()); } catch(Exception exc) {}
      try { Statics.maxclasses = Integer.parseInt(max.getText()); } catch(Exception exc) {}
      box.getChildren().setAll(main);
    });
    Button farbuttons = new Button("Manage Far Classrooms");
    farbuttons.setPrefWidth(200);
    farbuttons.setLayoutX(400);
    farbuttons.setLayoutY(400);
    optionsmenu.add(farbuttons);
    farbuttons.setOnAction(e -> { manageClassroomsMenu(); });
    // Syncs every options control from Statics before showing the screen, so it reflects the
    // current state rather than what was last typed.
    options.setOnAction(e -> { 
      avoid8ams.setSelected(Statics.avoid8ams);
      avoid10mins.setSelected(Statics.avoid10mins);
      avoidlate.setSelected(Statics.avoidlate);
      avoidclose.setSelected(Statics.avoidclose);
      min.setText(""+Statics.minclasses);
      max.setText(""+Statics.maxclasses);
      box.getChildren().setAll(optionsmenu); 
    });
    Button reset = new Button("Reset");
    reset.setPrefWidth(100);
    reset.setLayoutX(0);
    reset.setLayoutY(0);
    // The confirmation screen is built on demand instead of being stored. Both answers return to
    // the main menu, and only Yes calls Statics.resetAll.
    reset.setOnAction( e -> {
      box.getChildren().clear();
      Label warning = new Label("You are about to completely reset the program, including all options, classes, and requirements.");
      warning.setLayoutX(50);
      warning.setLayoutY(50);
      box.getChildren().add(warning);
      Label warning2 = new Label("If you have not saved using the save button, all changes will be lost. Are you sure you want to continue?");
      warning2.setLayoutX(50);
      warning2.setLayoutY(100);
      box.getChildren().add(warning2);
      Button yesbutton = new Button("Yes");
      yesbutton.setOnAction( e2 -> { Statics.resetAll(); box.getChildren().setAll(main); } );
      yesbutton.setPrefWidth(100);
      yesbutton.setLayoutX(450);
      yesbutton.setLayoutY(300);
      box.getChildren().add(yesbutton);
      Button nobutton = new Button("No");
      nobutton.setPrefWidth(100);
      nobutton.setLayoutX(450);
      nobutton.setLayoutY(400);
      nobutton.setOnAction( e2 -> { box.getChildren().setAll(main); } );
      box.getChildren().add(nobutton);
    } );
    Button save = new Button("Save");
    save.setPrefWidth(100);
    save.setLayoutX(100);
    save.setLayoutY(0);
    // Any exception from the dialog or from FileManager.save is caught and shown on the menu. A
    // cancelled dialog returns null, and then nothing is written.
    save.setOnAction(e -> {
      box.getChildren().setAll(main);
      try {
        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle("Save CourseOpt");
        //Set initial directory and extension filters
        fileChooser.setInitialDirectory(new File(System.getProperty("user.dir")));
        fileChooser.getExtensionFilters().addAll(
                                                 new FileChooser.ExtensionFilter("ClassOpt Files", "*.classopt"),
                                                 new FileChooser.ExtensionFilter("All Files", "*.*"));

        //Show save file dialog
        File file = fileChooser.showSaveDialog(stage);
        
        if (file != null) {
          FileManager.save(file);
        }
      }
      catch(Exception ex){ failed("save", ex); }
    });
    Button load = new Button("Load");
    load.setPrefWidth(100);
    load.setLayoutX(200);
    load.setLayoutY(0);
    load.setOnAction(e -> {
      box.getChildren().setAll(main);
      try {
        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle("Open CourseOpt");
        //Set initial directory and extension filters
        fileChooser.setInitialDirectory(new File(System.getProperty("user.dir")));
        fileChooser.getExtensionFilters().addAll(
                                                 new FileChooser.ExtensionFilter("ClassOpt Files", "*.classopt"),
                                                 new FileChooser.ExtensionFilter("All Files", "*.*"));

        //Show open file dialog
        File file = fileChooser.showOpenDialog(stage);
        
        // State is reset before loading, so nothing from the current session is mixed with the
        // loaded file; a cancelled dialog leaves the current state untouched, and a file that
        // fails to load brings back the state kept in a temporary file.
        if (file != null) {
          File before = File.createTempFile("classopt", ".classopt");
          before.deleteOnExit();
          FileManager.save(before);
          Statics.resetAll();
          try{ FileManager.load(file); }
          catch(Exception ex){ Statics.resetAll(); FileManager.load(before); throw ex; }
        }
      }
      catch(Exception ex){ failed("load", ex); }
    });
    Button nextsem = new Button("->");
    nextsem.setPrefWidth(60);
    nextsem.setLayoutX(900);
    nextsem.setLayoutY(340);
    // Same confirm pattern as Reset: only Yes calls Statics.nextSemester, and both answers return
    // to the main menu.
    nextsem.setOnAction(e -> { 
      box.getChildren().clear();
      Label warning = new Label("You are about to go to the next semester. If you have not saved the current one, you cannot return.");
      warning.setLayoutX(175);
      warning.setLayoutY(50);
      box.getChildren().add(warning);
      Label warning2 = new Label("Are you sure you want to continue?");
      warning2.setLayoutX(350);
      warning2.setLayoutY(100);
      box.getChildren().add(warning2);
      Button yesbutton = new Button("Yes");
      yesbutton.setOnAction( e2 -> { Statics.nextSemester(); box.getChildren().setAll(main); } );
      yesbutton.setPrefWidth(100);
      yesbutton.setLayoutX(450);
      yesbutton.setLayoutY(300);
      box.getChildren().add(yesbutton);
      Button nobutton = new Button("No");
      nobutton.setPrefWidth(100);
      nobutton.setLayoutX(450);
      nobutton.setLayoutY(400);
      nobutton.setOnAction( e2 -> { box.getChildren().setAll(main); } );
      box.getChildren().add(nobutton);
    } );
    Button courses = new Button("Add Courses");
    courses.setFont(new Font("Arial",20));
    courses.setLayoutX(375);
    courses.setLayoutY(100);
    courses.setPrefWidth(250);
    courses.setPrefHeight(75);
    // Opens a form for a new course's header, number and rating. Next checks the fields in a fixed
    // order and writes only the first failure into the prompt label.
    Button addcourse = new Button("+");
    addcourse.setPrefWidth(50);
    addcourse.setLayoutX(50);
    addcourse.setLayoutY(150);    
    addcoursesmenua.add(addcourse);
    addcourse.setOnAction(a -> { 
      Label prompt = new Label("Enter the Header, Number, and a rating for the class (such as \"CS\",\"1332\", and \"8\")");
      prompt.setPrefWidth(950);
      prompt.setLayoutX(50);
      prompt.setLayoutY(50);
      TextField hdr = new TextField("HDR");
      hdr.setPrefWidth(150);
      hdr.setLayoutX(50);
      hdr.setLayoutY(100);
      TextField dddd = new TextField("DDDD");
      dddd.setPrefWidth(150);
      dddd.setLayoutX(210);
      dddd.setLayoutY(100);
      TextField rating = new TextField("rating");
      rating.setPrefWidth(150);
      rating.setLayoutX(370);
      rating.setLayoutY(100);
      Button back = new Button("Back");
      back.setPrefWidth(75);
      back.setLayoutX(50);
      back.setLayoutY(150);
      // Rebuilds the course-list screen. The semester and course buttons are generated again
      // because courses or semesters may have changed since the list was last shown.
      back.setOnAction( q -> { box.getChildren().setAll(addcoursesmenua); box.getChildren().addAll(getSemesterButtons()); box.getChildren().addAll(getClassButtons()); } );
      Button next = new Button("Next");
      next.setPrefWidth(75);
      next.setLayoutX(445);
      next.setLayoutY(150);
      next.setOnAction( q -> {
        // The header must be 2 to 6 letters: "CS" passes, "C" is too short and "ABCDEFG" is too
        // long.
        if(hdr.getText().length() > 1){
          if(hdr.getText().length() < 7){
            if(hdr.getText().matches("[a-zA-Z]+")){
              try{
                int number = Integer.parseInt(dddd.getText());
                try{
                  double rat = Double.parseDouble(rating.getText());
                  // The range is inclusive: 1 and 10 are accepted, while 0.5 or 10.1 show the
                  // range message.
                  if(rat >= 1 && rat <= 10){
                    Course course = null;
                    // If the Course constructor throws for any reason, the course is looked up by
                    // header followed by number, for example "CS1332", and that one is opened in
                    // the editor instead.
                    try{ course = new Course(hdr.getText(),number,rat); loadCourseEditor(course); }
                    catch(Exception ex){ course = Course.get(hdr.getText()+number); loadCourseEditor(course); }
                  }
                  else{ prompt.setText("Rating must be a number between 1 and 10, inclusive"); }
                }
                catch(Exception ex){ prompt.setText("Rating must be a number"); }
              }
              catch(Exception ex){ prompt.setText("Course number must be an integer"); }
            }
            else{ prompt.setText("Header must be only letters"); }
          }
          else{ prompt.setText("Header too long!"); }
        }
        else{ prompt.setText("Header too short!"); }
      } );
      // The form replaces the whole pane; its controls are local and are not kept in any static
      // list.
      box.getChildren().clear();
      box.getChildren().add(prompt);
      box.getChildren().add(hdr);
      box.getChildren().add(dddd);
      box.getChildren().add(rating);
      box.getChildren().add(next);
      box.getChildren().add(back);
    } );
    Button done2 = new Button("Done");
    done2.setPrefWidth(100);
    done2.setLayoutX(150);
    done2.setLayoutY(150);
    addcoursesmenua.add(done2);
    done2.setOnAction( c -> { box.getChildren().setAll(main); } );
    Button takenb = new Button("Classes Taken");
    takenb.setPrefWidth(200);
    takenb.setLayoutX(750);
    takenb.setLayoutY(150);
    addcoursesmenua.add(takenb);
    takenb.setOnAction( c -> { showClassesTaken(); } );
    // Shows the course list: the fixed controls first, then the semester row and the course grid.
    courses.setOnAction(c -> { 
      box.getChildren().setAll(addcoursesmenua);
      box.getChildren().addAll(getSemesterButtons());
      box.getChildren().addAll(getClassButtons());
    } );
    Button requirements = new Button("Add Requirements");
    requirements.setFont(new Font("Arial",20));
    requirements.setLayoutX(375);
    requirements.setLayoutY(175);
    requirements.setPrefWidth(250);
    requirements.setPrefHeight(75);
    // Each of these menu buttons opens a screen that is rebuilt on every visit from the current
    // shared state.
    requirements.setOnAction( c -> { loadRequirements(); } );
    Button sections = new Button("Add Course Sections");
    sections.setFont(new Font("Arial",20));
    sections.setLayoutX(375);
    sections.setLayoutY(250);
    sections.setPrefWidth(250);
    sections.setPrefHeight(75);
    sections.setOnAction( c -> { addSections(); } );
    Button optimize = new Button("View Schedule");
    optimize.setFont(new Font("Arial",20));
    optimize.setLayoutX(375);
    optimize.setLayoutY(325);
    optimize.setPrefWidth(250);
    optimize.setPrefHeight(75);
    // Hands the shared pane to Optimizer.display.
    optimize.setOnAction( c -> { Optimizer.display(box); } );
    
    Button help = new Button("Guide me through this!");
    help.setPrefWidth(300);
    help.setLayoutX(0);
    help.setLayoutY(100);
    help.setOnAction( c -> { Help.load(box); } );
    
    // The order of adding here is the child order of the main screen, so later controls draw above
    // earlier ones where they overlap.
    main.add(title);
    main.add(options);
    main.add(courses);
    main.add(requirements);
    main.add(sections);

    main.add(reset);
    main.add(save);
    main.add(nextsem);
    main.add(load);
    main.add(optimize);
    main.add(help);

    box.getChildren().setAll(main);
    
    // All layout coordinates in this class are absolute pixel positions inside this 1000 by 800
    // scene.
    stage.setScene(new Scene(box, 1000,800));
    stage.setTitle("ClassOpt");
    stage.show();
  }

  /**
   * Places one button per entry in Course.existing, in the map's iteration order, on a grid of 9
   * columns 100 px apart and rows 30 px apart starting at y = 200. For example, the 11th course (k
   * = 10) lands at x = 150, y = 230.
   */
  public static ArrayList<Button> getClassButtons(){
    ArrayList<Button> list = new ArrayList<Button>();
    int k = 0;
    for(Course course : Course.existing.values()){
      Button button = new Button(course.hdr + " " + course.dddd);
      button.setPrefWidth(100);
      button.setLayoutX(50+100*(k%9));
      button.setLayoutY(200+30*(k/9));
      // Each lambda captures its own course, so the button opens that course's editor even after
      // the list is rebuilt.
      button.setOnAction( e -> { loadCourseEditor(course); } );
      list.add(button);
      k++;
    }
    return list;
  }  

  /**
   * Builds a row where '+' insert buttons sit at the even indices of b and semester buttons at the
   * odd indices. With n semesters there are n+1 insert slots, so b holds 2n+1 buttons. For n = 2:
   * '+' at x = 50, semester 0 at 90, '+' at 150, semester 1 at 190, '+' at 250.
   */
  public static ArrayList<Button> getSemesterButtons(){
    ArrayList<Button> list = new ArrayList<Button>();
    Button[] b = new Button[2*Statics.numsemesters.length+1];
    // Each semester value 0, 1 or 2 selects its label here, so numsemesters entries must stay in
    // that range.
    String[] i = {"FAL","SPR","SUM"};
    for(int k = 0; k < Statics.numsemesters.length; k++){
      Button button = new Button(i[Statics.numsemesters[k]]);
      button.setPrefWidth(60);
      button.setLayoutX(90+k*100);
      button.setLayoutY(50);
      // Copy of the loop index, because a lambda can only capture an effectively final local.
      int j = k;
      // A click moves the value 0 → 1 → 2. Going past 2 removes that semester instead, and the
      // same column is removed from every course's sessions array, so sessions stays aligned by
      // index with numsemesters.
      button.setOnAction( e -> { 
        Statics.numsemesters[j]++; 
        if(Statics.numsemesters[j] > 2){ 
          int[] numsemesters = Statics.numsemesters; 
          Statics.numsemesters = new int[numsemesters.length-1]; 
          // Shift copy: entries before j keep their index and later ones move down one. With
          // {0,1,2} and j = 1, l = 0 takes entry 0 and l = 1 takes entry 2, giving {0,2}.
          for(int l = 0; l < numsemesters.length-1; l++){ Statics.numsemesters[l] = numsemesters[l + (l >= j ? 1 : 0)]; } 
          for(Course course : Course.existing.values()){ 
            int[] semesters = course.sessions;
            course.sessions = new int[semesters.length-1];
            for(int m = 0; m < semesters.length-1; m++){
              course.sessions[m] = semesters[m + (m >= j ? 1 : 0)];
            }
          }
        } 
        box.getChildren().setAll(addcoursesmenua);
        box.getChildren().addAll(getSemesterButtons());
        box.getChildren().addAll(getClassButtons());
      } );
      b[2*k+1] = button;
    } 
    
    // The insert button at slot j adds a new semester before semester j, or at the end when j
    // equals the old count.
    for(int k = 0; k < b.length; k+=2){
      Button button = new Button("+");
      b[k] = button;
      button.setPrefWidth(40);
      int j = k / 2;
      button.setLayoutX(50+j*100);
      button.setLayoutY(50);
      // Inserts a semester with value 0 at slot j and a column at the same position in every
      // course's sessions, keeping the two arrays aligned.
      button.setOnAction( e -> { 
        int[] numsemesters = Statics.numsemesters; 
        Statics.numsemesters = new int[numsemesters.length+1];
        // Trace with old {1,2} and j = 1: l = 0 writes new[0] = 1; l = 1 sets new[1] = 0, then
        // writes 2 into new[2], giving {1,0,2}. When j is the old length, l never equals j, and
        // the last slot keeps Java's default 0.
        for(int l = 0; l < numsemesters.length; l++){
          if(l == j){ Statics.numsemesters[l] = 0; } 
          Statics.numsemesters[l + (l >= j ? 1 : 0)] = numsemesters[l];
        } 
        for(Course course : Course.existing.values()) { 
          int[] semesters = course.sessions;
          course.sessions = new int[semesters.length+1];
          for(int m = 0; m < semesters.length; m++){
            // Same shift as above; the inserted column is never written, so it keeps the default
            // int 0.
            course.sessions[m + (m >= j ? 1 : 0)] = semesters[m];
          }
        }
        box.getChildren().setAll(addcoursesmenua);
        box.getChildren().addAll(getSemesterButtons());
        box.getChildren().addAll(getClassButtons());
      } );
    }
    // Flattens b in index order, so the plus and semester buttons alternate in the returned list.
    for(int k = 0; k < b.length; k++){
      list.add(b[k]);
    }
    return list;
  }   

  /**
   * Lists Statics.taken as buttons that remove an entry when clicked, plus an input for adding
   * one. Entries are stored lowercase with spaces removed, so typing "CS 1332" stores "cs1332".
   */
  public static void showClassesTaken(){
    box.getChildren().clear();
    TextField add = new TextField();
    add.setPrefWidth(200);
    add.setLayoutX(50);
    add.setLayoutY(50);
    Button addb = new Button("Add Taken");
    addb.setPrefWidth(100);
    addb.setLayoutX(300);
    addb.setLayoutY(50);
    // The text must be letters, optional spaces, then digits. "cs  1332" is accepted, while
    // "CS-1332" is ignored with no message.
    addb.setOnAction( q -> { if(add.getText().matches("[a-zA-Z]+ *[0-9]+")){ Statics.taken.add(add.getText().replaceAll(" ","").toLowerCase()); showClassesTaken(); } } );
    Button back = new Button("Back");
    back.setPrefWidth(100);
    back.setLayoutX(600);
    back.setLayoutY(50);
    back.setOnAction( q -> { box.getChildren().setAll(addcoursesmenua); box.getChildren().addAll(getSemesterButtons()); box.getChildren().addAll(getClassButtons()); } );
    
    int k = 0;
    for(String taken : Statics.taken){
      // Splits the stored form back into letters and digits for display, so "cs1332" shows as "CS
      // 1332".
      Button button = new Button(taken.toUpperCase().replaceAll("\\d","") + " " + taken.replaceAll("\\D",""));
      button.setPrefWidth(100);
      button.setLayoutX(50+100*(k%9));
      button.setLayoutY(100+30*(k/9));
      // Removes the entry and redraws this screen, so the grid closes up with no gap.
      button.setOnAction( e -> { Statics.taken.remove(taken); showClassesTaken(); } );
      box.getChildren().add(button);
      k++;
    }

    box.getChildren().add(add);
    box.getChildren().add(addb);
    box.getChildren().add(back);
  }  

  /**
   * Edits Statics.far: its keys are iterated as build and its values hold classroom strings. Each
   * pair is shown as a "build/class2" button, two per row at 400 px spacing, and clicking one
   * removes that classroom and redraws.
   */
  public static void manageClassroomsMenu(){
    box.getChildren().clear();

    TextField classroom = new TextField();
    classroom.setPrefWidth(200);
    classroom.setLayoutX(50);
    classroom.setLayoutY(50);

    TextField building = new TextField();
    building.setPrefWidth(200);
    building.setLayoutX(250);
    building.setLayoutY(50);

    Button add = new Button("Add as too far");
    add.setPrefWidth(200);
    add.setLayoutX(450);
    add.setLayoutY(50);
    add.setOnAction( q -> {
      // Blank fields are replaced with the literal "anywhere" before Statics.addBan, so addBan
      // never receives an empty string.
      if(classroom.getText().length() == 0){ classroom.setText("anywhere"); }
      if(building.getText().length() == 0){ building.setText("anywhere"); }
      Statics.addBan(classroom.getText(),building.getText());
      manageClassroomsMenu();
    });

    Button back = new Button("Back");
    back.setPrefWidth(100);
    back.setLayoutX(700);
    back.setLayoutY(50);
    // Back returns to the options screen rather than the main menu, because this screen is reached
    // from Options.
    back.setOnAction( q -> { box.getChildren().setAll(optionsmenu); } );
    
    int k = 0;
    for(String build : Statics.far.keySet()){
      for(String class2 : Statics.far.get(build)){
        Button button = new Button(build + "/" + class2);
        button.setPrefWidth(400);
        button.setLayoutX(50+400*(k%2));
        button.setLayoutY(100+30*(k/2));
        button.setOnAction( e -> { Statics.far.get(build).remove(class2); manageClassroomsMenu(); } );
        box.getChildren().add(button);
        k++;
      }
    }

    box.getChildren().add(classroom);
    box.getChildren().add(building);
    box.getChildren().add(add);
    box.getChildren().add(back);
  }  

  /**
   * Draws one row per Requirement: a number field, a button per option, an input with '+' to add
   * an option, and below all rows an input for a new requirement. The number fields go into list
   * in row order, so every handler can write typed numbers back with changeNumber before
   * redrawing; otherwise unsaved number edits would be lost when the screen is rebuilt.
   */
  public static void loadRequirements(){
    box.getChildren().clear();
    ArrayList<TextField> list = new ArrayList<TextField>();
    // number is an effectively final copy of k, and the option buttons' lambdas use it to find
    // their requirement.
    for(int k = 0; k < Requirement.requirements.size(); k++){
      int number = k;
      TextField numberf = new TextField(""+Requirement.requirements.get(number).number);
      numberf.setPrefWidth(60);
      numberf.setLayoutX(40);
      numberf.setLayoutY(100+40*k);
      list.add(numberf);
      box.getChildren().add(numberf);
      int k2 = 0;
      for(String class2 : Requirement.requirements.get(number).options){
        Button button;
        // Options that are neither a known course nor taken are shown in parentheses: "math1554"
        // with no matching course appears as "(MATH 1554)".
        if(Course.existing.get(class2) == null && !Statics.taken.contains(class2)){ button = new Button("("+class2.toUpperCase().replaceAll("\\d","") + " " + class2.replaceAll("\\D","")+")"); }
        else{ button = new Button(class2.toUpperCase().replaceAll("\\d","") + " " + class2.replaceAll("\\D","")); }
        button.setPrefWidth(100);
        button.setLayoutX(100+100*k2);
        button.setLayoutY(100+40*number);
        // Taken takes priority over registered when both apply; options that are neither keep the
        // default style.
        if(Statics.taken.contains(class2)){ button.setStyle("-fx-base: #b6e7c9;"); }
        else if(Statics.registeredCourses.contains(Course.get(class2))){ button.setStyle("-fx-base: #e6c7b9;"); }
        // Deletes the option by the button's label, writes back the typed numbers, and removes the
        // requirement entirely once its last option is gone.
        button.setOnAction( e -> {
         Requirement.requirements.get(number).delete(button.getText()); 
         // Numbers are written back before any removal, so list indices still match
         // Requirement.requirements; a field that is not an integer is skipped and keeps its
         // previous number.
         for(int i = 0; i < Requirement.requirements.size(); i++){
           try{ Requirement.requirements.get(i).changeNumber(Integer.parseInt(list.get(i).getText())); }catch(Exception ex){}
         }  
         if(Requirement.requirements.get(number).options.size() == 0){ Requirement.requirements.remove(number); }
         loadRequirements(); } );
        box.getChildren().add(button);
        k2++;
      }
      TextField nclass = new TextField();
      nclass.setPrefWidth(100);
      nclass.setLayoutX(100+100*k2);
      nclass.setLayoutY(100+40*number);
      box.getChildren().add(nclass);
      Button add = new Button("+");
      add.setPrefWidth(50);
      add.setLayoutX(100+100*(k2+1));
      add.setLayoutY(100+40*number);
      add.setOnAction( e -> {
        // Requires letters, optional spaces, then digits; the raw text, with its case and spaces,
        // is passed to addOption.
        if(nclass.getText().matches("[a-zA-Z]+ *\\d+")){ 
          Requirement.requirements.get(number).addOption(nclass.getText()); 
          for(int i = 0; i < Requirement.requirements.size(); i++){
            try{ Requirement.requirements.get(i).changeNumber(Integer.parseInt(list.get(i).getText())); }catch(Exception ex){}
          }  
          loadRequirements(); 
        } 
      } );
      box.getChildren().add(add);
    }
    TextField newreq = new TextField();
    newreq.setPrefWidth(100);
    newreq.setLayoutX(100);
    // The new-requirement field sits one 40 px row below the last requirement, and its '+' button
    // one row further down.
    newreq.setLayoutY(100+40*Requirement.requirements.size());
    box.getChildren().add(newreq);
    Button addnew = new Button("+");
    addnew.setPrefWidth(50);
    addnew.setLayoutX(100);
    addnew.setLayoutY(100+40*(Requirement.requirements.size()+1));
    addnew.setOnAction( e -> { 
      if(newreq.getText().matches("[a-zA-Z]+ *\\d+")){
        for(int i = 0; i < Requirement.requirements.size(); i++){
          try{ Requirement.requirements.get(i).changeNumber(Integer.parseInt(list.get(i).getText())); }catch(Exception ex){}
        }
        // Only the constructor is called here; the redraw shows the new requirement only if the
        // constructor adds it to Requirement.requirements.
        new Requirement(newreq.getText()); 
        loadRequirements(); 
      } 
    } );
    box.getChildren().add(addnew);
    Button back = new Button("Back");
    back.setPrefWidth(100);
    back.setLayoutX(50);
    back.setLayoutY(50);
    // Back also writes the typed numbers back before returning, so edits are kept without pressing
    // any '+'.
    back.setOnAction( q -> {
      for(int i = 0; i < Requirement.requirements.size(); i++){
        try{ Requirement.requirements.get(i).changeNumber(Integer.parseInt(list.get(i).getText())); }catch(Exception ex){}
      }
      box.getChildren().setAll(main); 
    } );
    box.getChildren().add(back);
  }
  
  /**
   * Edits one course's rating, name, session values, credits, prerequisites and professor ratings.
   * Typed values reach the course only when Done, the fill button, or adding or removing a
   * prerequisite runs; each of these copies the same fields first, so a redraw does not lose them.
   * Manage Professor Preferences leaves without copying them.
   */
  public static void loadCourseEditor(Course course){
    box.getChildren().clear();
    Label header = new Label(course.hdr + " " + course.dddd);
    header.setLayoutX(100);
    header.setLayoutY(50);
    
    TextField rating = new TextField(""+course.rating);
    rating.setLayoutX(50);
    rating.setLayoutY(100);
    rating.setPrefWidth(100);
    
    Button courseoff = new Button("Fill in using CourseOff");
    courseoff.setLayoutX(50);
    courseoff.setLayoutY(150);
    courseoff.setPrefWidth(200);
    
    TextField name = new TextField(""+course.name);
    name.setLayoutX(300);
    name.setLayoutY(150);
    name.setPrefWidth(300);
    
    Button delete = new Button("Delete");
    delete.setLayoutX(650);
    delete.setLayoutY(150);
    delete.setPrefWidth(100);
    delete.setOnAction( e -> { 
      // The map key is the lowercase header plus the number, so "CS" and 1332 give "cs1332"; this
      // removes the course from Course.existing only.
      Course.existing.remove(course.hdr.toLowerCase() + course.dddd); 
      box.getChildren().setAll(addcoursesmenua);
      box.getChildren().addAll(getSemesterButtons());
      box.getChildren().addAll(getClassButtons());
    } );
    
    // One field per entry of course.sessions, in the same order; getSemesterButtons keeps that
    // array as long as Statics.numsemesters.
    TextField[] semesters = new TextField[course.sessions.length];
    for(int i = 0; i < semesters.length; i++){
      semesters[i] = new TextField(""+course.sessions[i]);
      semesters[i].setLayoutX(50+100*i);
      semesters[i].setLayoutY(250);
      semesters[i].setPrefWidth(90);
      box.getChildren().add(semesters[i]); 
    }
    
    Label credits = new Label("Credits");
    credits.setLayoutX(200);
    credits.setLayoutY(350);
    
    TextField creditsf = new TextField(""+course.credits);
    creditsf.setLayoutX(50);
    creditsf.setLayoutY(350);
    creditsf.setPrefWidth(125);
    
    Button done = new Button("Done");
    done.setLayoutX(450);
    done.setLayoutY(500);
    done.setPrefWidth(100);
    done.setOnAction( e -> { 
      // Each field is parsed on its own, so one bad entry does not block the others. The name
      // keeps only word characters and spaces, so "Intro: Data!" becomes "Intro Data", and a
      // rating, credit count or session value that fails to parse keeps its old value.
      try{ course.name = name.getText().replaceAll("[^ \\w]","");  }catch(Exception ex){}
      try{ course.rating = Double.parseDouble(rating.getText()); }catch(Exception ex){}
      try{ course.credits = Integer.parseInt(creditsf.getText()); }catch(Exception ex){}
      for(int i = 0; i < semesters.length; i++){
        try{ course.sessions[i] = Integer.parseInt(semesters[i].getText()); }catch(Exception ex){}
      }
      box.getChildren().setAll(addcoursesmenua);
      box.getChildren().addAll(getSemesterButtons());
      box.getChildren().addAll(getClassButtons());
    } );
    
    // Saves the typed fields, then calls course.courseOffSessions and redraws to show what it
    // filled in. If that call throws, the screen is not redrawn, but the fields already copied
    // stay saved.
    courseoff.setOnAction( e-> { 
      try{ course.name = name.getText().replaceAll("[^ \\w]","");  }catch(Exception ex){}
      try{ course.rating = Double.parseDouble(rating.getText()); }catch(Exception ex){}
      try{ course.credits = Integer.parseInt(creditsf.getText()); }catch(Exception ex){}
      for(int i = 0; i < semesters.length; i++){
        try{ course.sessions[i] = Integer.parseInt(semesters[i].getText()); }catch(Exception ex){}
      }
      try{ course.courseOffSessions(); loadCourseEditor(course); }catch(Exception ex){}
    } );
    
    
    TextField desc = new TextField();
    desc.setPrefWidth(200);
    desc.setLayoutX(250);
    desc.setLayoutY(50);
    Button ok = new Button("Add Prerequisite");
    ok.setPrefWidth(150);
    ok.setLayoutX(450);
    ok.setLayoutY(50);
    ok.setOnAction( q -> { 
      // Prerequisites are stored in the same form as taken classes, lowercase with no spaces, so
      // "CS 1331" becomes "cs1331".
      if(desc.getText().matches("[a-zA-Z]+ *[0-9]+")){ 
        course.addPrereq(desc.getText().replaceAll(" ","").toLowerCase()); 
        
        try{ course.name = name.getText().replaceAll("[^ \\w]","");  }catch(Exception ex){}
        try{ course.rating = Double.parseDouble(rating.getText()); }catch(Exception ex){}
        try{ course.credits = Integer.parseInt(creditsf.getText()); }catch(Exception ex){}
        for(int i = 0; i < semesters.length; i++){
          try{ course.sessions[i] = Integer.parseInt(semesters[i].getText()); }catch(Exception ex){}
        }
        
        loadCourseEditor(course); 
      } 
    } );

    Button profs = new Button("Manage Professor Preferences");
    profs.setPrefWidth(250);
    profs.setLayoutX(700);
    profs.setLayoutY(50);
    profs.setOnAction( e -> { loadProfs(course); } );

    int k = 0;
    // Prerequisite buttons use the same parenthesised label for unknown classes as the
    // requirements screen; clicking one removes it after saving the typed fields.
    for(String class2 : course.prereqs){
      Button button;
      if(Course.existing.get(class2) == null && !Statics.taken.contains(class2)){ button = new Button("("+class2.toUpperCase().replaceAll("\\d","") + " " + class2.replaceAll("\\D","")+")"); }
      else{ button = new Button(class2.toUpperCase().replaceAll("\\d","") + " " + class2.replaceAll("\\D","")); }
      button.setPrefWidth(100);
      button.setLayoutX(250+100*k);
      button.setLayoutY(100);
      button.setOnAction( e -> { 
        course.prereqs.remove(class2); 
        
        try{ course.name = name.getText().replaceAll("[^ \\w]","");  }catch(Exception ex){}
        try{ course.rating = Double.parseDouble(rating.getText()); }catch(Exception ex){}
        try{ course.credits = Integer.parseInt(creditsf.getText()); }catch(Exception ex){}
        for(int i = 0; i < semesters.length; i++){
          try{ course.sessions[i] = Integer.parseInt(semesters[i].getText()); }catch(Exception ex){}
        }
        
        loadCourseEditor(course); 
      } );
      box.getChildren().add(button);
      k++;
    }

    box.getChildren().add(desc);
    box.getChildren().add(ok);
    
    box.getChildren().add(header);
    box.getChildren().add(rating);
    box.getChildren().add(courseoff);
    box.getChildren().add(name);
    box.getChildren().add(delete);
    box.getChildren().add(done);
    box.getChildren().add(credits);
    box.getChildren().add(creditsf);

    box.getChildren().add(profs);
  }
  
  /**
   * Shows the course's displayed sections as toggles where selected means closed; a toggle writes
   * section.open at once, with no Done step needed. The other buttons fetch sections with
   * course.courseOff, paste text through loadBuzzport, flip sessions[0], switch to the editing
   * list, clear every section, or add a section in the time editor.
   */
  public static void loadSectionEditor(Course course){
    box.getChildren().clear();
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(50);
    done.setLayoutY(50);
    done.setOnAction( e -> { addSections(); } );
    box.getChildren().add(done);
    Label header = new Label(course.hdr.toUpperCase() + " " + course.dddd + ": " + course.name);
    header.setLayoutX(50);
    header.setLayoutY(100);
    box.getChildren().add(header);
    Button courseoff = new Button("CourseOff");
    courseoff.setPrefWidth(150);
    courseoff.setLayoutX(200);
    courseoff.setLayoutY(50);
    // A failing courseOff is ignored, and the screen is redrawn either way.
    courseoff.setOnAction( q -> { try{ course.courseOff(); }catch(Exception ex){} loadSectionEditor(course); } );
    box.getChildren().add(courseoff);
    Button buzzport = new Button("Buzzport");
    buzzport.setPrefWidth(150);
    buzzport.setLayoutX(350);
    buzzport.setLayoutY(50);
    buzzport.setOnAction( q -> { loadBuzzport(course); } );
    box.getChildren().add(buzzport);
    // sessions[0] is used here as an on/off value: 0 shows "Has Sections", which sets it to 1, and
    // any other value shows "No Sections", which sets it to 0. With no semester left neither shows.
    if(course.sessions.length > 0 && course.sessions[0] == 0){
      Button nosec = new Button("Has Sections");
      nosec.setPrefWidth(150);
      nosec.setLayoutX(500);
      nosec.setLayoutY(50);
      nosec.setOnAction( q -> { 
        course.sessions[0] = 1; 
        addSections(); } );
      box.getChildren().add(nosec);
    }
    else if(course.sessions.length > 0){
      Button nosec = new Button("No Sections");
      nosec.setPrefWidth(150);
      nosec.setLayoutX(500);
      nosec.setLayoutY(50);
      nosec.setOnAction( q -> { 
        course.sessions[0] = 0; 
        addSections(); } );
      box.getChildren().add(nosec);
    }
    Button addsection = new Button("Edit");
    addsection.setPrefWidth(100);
    addsection.setLayoutX(650);
    addsection.setLayoutY(50);
    addsection.setOnAction( e -> { loadSectionEditor2(course); } );
    box.getChildren().add(addsection);
    Button reset = new Button("Reset");
    reset.setPrefWidth(100);
    reset.setLayoutX(750);
    reset.setLayoutY(50);
    // Replaces the section list with a new empty one; Statics.registeredCourses is not changed
    // here.
    reset.setOnAction( e -> { course.sections = new ArrayList<Section>(); loadSectionEditor(course); } );
    box.getChildren().add(reset);
    Button addsection2 = new Button("+");
    addsection2.setPrefWidth(50);
    addsection2.setLayoutX(900);
    addsection2.setLayoutY(50);
    addsection2.setOnAction( e -> { loadTimeEditor(course, null); } );
    box.getChildren().add(addsection2);
    int k = 0;
    for(Section section : course.sections){
      // k counts only displayed sections, so hidden ones leave no gap in the 9-column grid.
      if(section.display){
        ToggleButton button = new ToggleButton(section.letter);
        // The selection is the inverse of open, so a pressed toggle marks the section closed.
        button.setSelected(!section.open);
        button.setPrefWidth(100);
        button.setLayoutX(50+100*(k%9));
        button.setLayoutY(200+30*(k/9));
        button.setOnAction(q -> { section.open = !button.isSelected();  } );
        if(section.registered){ button.setStyle("-fx-base: #b6e7c9;"); }
        box.getChildren().add(button);
        k++;
      }
    }
  }
  
  /**
   * Same header controls as loadSectionEditor, but each section button opens the time editor, and
   * "Open" switches back to the toggle view. The No Sections button is always shown here.
   */
  public static void loadSectionEditor2(Course course){
    box.getChildren().clear();
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(50);
    done.setLayoutY(50);
    done.setOnAction( e -> { addSections(); } );
    box.getChildren().add(done);
    Label header = new Label(course.hdr.toUpperCase() + " " + course.dddd + ": " + course.name);
    header.setLayoutX(50);
    header.setLayoutY(100);
    box.getChildren().add(header);
    Button courseoff = new Button("CourseOff");
    courseoff.setPrefWidth(150);
    courseoff.setLayoutX(200);
    courseoff.setLayoutY(50);
    courseoff.setOnAction( q -> { try{ course.courseOff(); }catch(Exception ex){} loadSectionEditor(course); } );
    box.getChildren().add(courseoff);
    Button buzzport = new Button("Buzzport");
    buzzport.setPrefWidth(150);
    buzzport.setLayoutX(350);
    buzzport.setLayoutY(50);
    buzzport.setOnAction( q -> { loadBuzzport(course); } );
    box.getChildren().add(buzzport);
    Button nosec = new Button("No Sections");
    nosec.setPrefWidth(150);
    nosec.setLayoutX(500);
    nosec.setLayoutY(50);
    nosec.setOnAction( q -> { 
      if(course.sessions.length > 0) course.sessions[0] = 0; 
      addSections(); 
    } );
    box.getChildren().add(nosec);
    
    Button addsection = new Button("Open");
    addsection.setPrefWidth(100);
    addsection.setLayoutX(650);
    addsection.setLayoutY(50);
    addsection.setOnAction( e -> { loadSectionEditor(course); } );
    box.getChildren().add(addsection);
    Button reset = new Button("Reset");
    reset.setPrefWidth(100);
    reset.setLayoutX(750);
    reset.setLayoutY(50);
    reset.setOnAction( e -> { course.sections = new ArrayList<Section>(); loadSectionEditor2(course); } );
    box.getChildren().add(reset);

    Button addsection2 = new Button("+");
    addsection2.setPrefWidth(50);
    addsection2.setLayoutX(900);
    addsection2.setLayoutY(50);
    addsection2.setOnAction( e -> { loadTimeEditor(course, null); } );
    box.getChildren().add(addsection2);
    int k = 0;
    for(Section section : course.sections){
      if(section.display){
        Button button = new Button(section.letter);
        button.setPrefWidth(100);
        button.setLayoutX(50+100*(k%9));
        button.setLayoutY(200+30*(k/9));
        button.setOnAction(q -> { loadTimeEditor(course,section); } );
        if(section.registered){ button.setStyle("-fx-base: #b6e7c9;"); }
        box.getChildren().add(button);
        k++;
      }
    }
  }
  
  /**
   * Manages the name-to-rating entries in course.profs; Back returns to the course editor without
   * touching its other fields.
   */
  public static void loadProfs(Course course){
    box.getChildren().clear();
    
    Label instruct = new Label("Enter the professor's name and a rating from 0 to 10. Professors not listed here are ranked 5.");
    instruct.setLayoutX(50);
    instruct.setLayoutY(50);
    box.getChildren().add(instruct);

    TextField name = new TextField();
    name.setPrefWidth(250);
    name.setLayoutX(50);
    name.setLayoutY(125);
    box.getChildren().add(name);
    TextField rating = new TextField();
    rating.setPrefWidth(150);
    rating.setLayoutX(325);
    rating.setLayoutY(125);
    box.getChildren().add(rating);
    Button addn = new Button("Add Professor");
    addn.setOnAction( e -> {
      // The name is checked first, then the rating's format, then its range, and only the first
      // failure is written into the instruction label. A name with an apostrophe or digits is
      // rejected.
      if(name.getText().matches("[a-zA-Z ]+")){
        try{ 
          // Both ends are inclusive: "0" and "10" are accepted, "7.5" is accepted, and "11" gives
          // the range message.
          Double rat = Double.parseDouble(rating.getText());
          if(rat >= 0 && rat <= 10){
            course.profs.put(name.getText(),rat);
            loadProfs(course);
          }
          else{
            instruct.setText("Rating must be between 0 and 10"); 
          }
        }
        catch(Exception ex){
          instruct.setText("Rating must be a number");
        }
      }
      else{ instruct.setText("Professor name must be only letters and spaces"); }
    } );
    addn.setPrefWidth(200);
    addn.setLayoutX(500);
    addn.setLayoutY(125);
    box.getChildren().add(addn);
    
    Button done = new Button("Back");
    done.setOnAction( e -> { loadCourseEditor(course); } );
    done.setPrefWidth(100);
    done.setLayoutX(750);
    done.setLayoutY(125);
    box.getChildren().add(done);

    int k = 0;
    for(String prof : course.profs.keySet()){
      // The label is the rating, then ": ", then the name; Double formatting turns a rating of 8
      // into "8.0".
      Button butt = new Button(course.profs.get(prof) + ": " + prof);
      butt.setPrefWidth(200);
      butt.setLayoutX(50+200*(k%4));
      butt.setLayoutY(200+30*(k/4));
      butt.setOnAction( e -> { course.profs.remove(prof); loadProfs(course); } );
      box.getChildren().add(butt);
      k++;
    }
  }
  
  /**
   * Lists every course, coloured by section status, and each button opens that course's section
   * editor. Two bulk buttons fetch sections for every eligible course or reopen all displayed
   * sections.
   */
  public static void addSections(){
    box.getChildren().clear();
    int k = 0;
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(50);
    done.setLayoutY(50);
    done.setOnAction( e -> { box.getChildren().setAll(main); } );
    box.getChildren().add(done);
    Button tmp = new Button("CourseOff All");
    tmp.setPrefWidth(150);
    tmp.setLayoutX(200);
    tmp.setLayoutY(50);
    // Only courses with at least one session column that pass canTake are fetched; each failure is
    // caught per course, so one failure does not stop the rest.
    tmp.setOnAction( e -> { 
      for(Course course : Course.existing.values()){ 
        if(course.sessions.length > 0 && course.canTake()){
          try{ course.courseOff(); }
          catch(Exception ex){}
        }
      }
      addSections();
    } );
    box.getChildren().add(tmp);
    Button tmp2 = new Button("Mark all as Open");
    tmp2.setPrefWidth(150);
    tmp2.setLayoutX(350);
    tmp2.setLayoutY(50);
    // Sets open to display, so hidden sections end up closed. No redraw is needed because this
    // screen does not show open state.
    tmp2.setOnAction( e -> { 
      for(Course course : Course.existing.values()){ 
        if(course.sessions.length > 0 && course.sessions[0] > 0 && course.canTake()){
          for(Section section : course.sections){
            section.open = section.display;
          }
        }
      }
    } );
    box.getChildren().add(tmp2);


    for(Course course : Course.existing.values()){
      Button button = new Button(course.hdr + " " + course.dddd);
      // The first matching rule picks the colour: sections missing while sessions[0] > 0; sections
      // present while sessions[0] == 0; course registered; otherwise sessions[0] > 0. Courses that
      // fail canTake, or have no session columns, keep the default style.
      if(course.sessions.length > 0 && course.canTake()){
        if(course.sections.size() == 0 && course.sessions[0] > 0){ 
          button.setStyle("-fx-base: #e7b6c9;"); 
        }
        else if(course.sections.size() > 0 && course.sessions[0] == 0){
          button.setStyle("-fx-base: #c7c6e9;"); 
        }
        else if(Statics.registeredCourses.contains(course)){
          button.setStyle("-fx-base: #b6e7c9;"); 
        }
        else if(course.sessions[0] > 0){
          button.setStyle("-fx-base: #e6e7b9;"); 
        }
      }
      button.setPrefWidth(100);
      button.setLayoutX(50+100*(k%9));
      button.setLayoutY(200+30*(k/9));
      button.setOnAction(q -> { loadSectionEditor(course); } );
      box.getChildren().add(button);
      k++;
    }
  }
  
  
  /**
   * Edits an existing section, or creates one when section is null. A new Section sec is attached
   * to the course only by '+', once a time row parses; pressing Done on a new section discards it.
   * Each time row is four fields (day, start, end, location), and the handlers rebuild sec.times
   * from every row with Time.addAll.
   */
  public static void loadTimeEditor(Course course, Section section){
    box.getChildren().clear();
    String letter = (section == null ? "L#" : section.letter);
    String id = (section == null ? "#####" : section.id);
    String prof = (section == null ? "TBA" : section.professor);
    // A new section starts open; this int is only used to choose the first label of the
    // open/closed button.
    int open_closed = (section == null || section.open ? 1 : 0);
    int regist = (section != null && section.registered ? 1 : 0);
    ArrayList<Time> times = (section == null ? new ArrayList<Time>() : section.times);
    // A new section is built with the course's lowercase key, for example "cs1332", as its last
    // argument.
    Section sec = (section == null ? new Section("","","",true,(course.hdr+course.dddd).toLowerCase()) : section);
    TextField sectionid = new TextField(letter);
    sectionid.setPrefWidth(80);
    sectionid.setLayoutX(50);
    sectionid.setLayoutY(50);
    box.getChildren().add(sectionid);
    Button delete = new Button("Delete");
    delete.setPrefWidth(100);
    delete.setLayoutX(850);
    delete.setLayoutY(50);
    delete.setOnAction( e -> { 
      // Deleting a registered section also removes the course from Statics.registeredCourses; for
      // a new section only the screen changes.
      if(section != null) { course.sections.remove(section); if(section.registered){ Statics.registeredCourses.remove(course); } }
      loadSectionEditor(course); 
    } );
    box.getChildren().add(delete);
    ToggleButton register = new ToggleButton("Registered");
    register.setSelected(sec.registered);
    register.setPrefWidth(100);
    register.setLayoutX(50);
    register.setLayoutY(100);
    // Registration is applied at once through course.register, even for a new section that has not
    // yet been added to the course.
    register.setOnAction( e -> { course.register(sec,register.isSelected()); } );
    box.getChildren().add(register);
    Button closed = new Button(open_closed != 0 ? "Open" : "Closed");
    closed.setPrefWidth(100);
    closed.setLayoutX(50);
    closed.setLayoutY(150);
    // Flips sec.open at once and relabels the button in place, without a redraw.
    closed.setOnAction( e -> { 
      sec.open = !sec.open; 
      closed.setText( (sec.open ? "Open" : "Closed") );
    } );
    box.getChildren().add(closed);
    TextField sectionnum = new TextField(id);
    sectionnum.setPrefWidth(100);
    sectionnum.setLayoutX(200);
    sectionnum.setLayoutY(100);
    box.getChildren().add(sectionnum);
    TextField profb = new TextField(prof);
    profb.setPrefWidth(300);
    profb.setLayoutX(600);
    profb.setLayoutY(100);
    box.getChildren().add(profb);
    ArrayList<ArrayList<TextField>> texts = new ArrayList<ArrayList<TextField>>();
    // A Time's day index 0 to 4 selects the letter shown, so day must stay in that range.
    String[] days = {"M","T","W","R","F"};
    for(int k = 0; k < times.size(); k++){
      // Row index captured for the delete lambda.
      int m = k; 
      ArrayList<TextField> row = new ArrayList<TextField>();
      texts.add(row);
      // Each row holds its fields in the order day, start, end, location; the location field joins
      // location and number with a space.
      TextField day = new TextField(days[times.get(k).day]);
      day.setPrefWidth(100);
      day.setLayoutX(200);
      day.setLayoutY(150+50*k);
      row.add(day);
      TextField start = new TextField(Time.string(times.get(k).start));
      start.setPrefWidth(100);
      start.setLayoutX(325);
      start.setLayoutY(150+50*k);
      row.add(start);
      TextField end = new TextField(Time.string(times.get(k).end));
      end.setPrefWidth(100);
      end.setLayoutX(450);
      end.setLayoutY(150+50*k);
      row.add(end);
      TextField loc = new TextField(times.get(k).location+" "+times.get(k).number);
      loc.setPrefWidth(300);
      loc.setLayoutX(575);
      loc.setLayoutY(150+50*k);
      row.add(loc);
      box.getChildren().addAll(row);
      Button del = new Button("-");
      del.setPrefWidth(50);
      del.setLayoutX(900);
      del.setLayoutY(150+50*k);
      box.getChildren().add(del);
      del.setOnAction( e -> { 
        // The section letter must be letters, optional spaces and optional digits: "a 1" is stored
        // as "A1". The placeholder "L#" does not match, so it must be replaced before '-' or '+'
        // save anything, and a failed check resets the field to "L#".
        if(sectionid.getText().matches("[a-zA-Z]+ *\\d*")){ 
          sec.letter = sectionid.getText().toUpperCase().replaceAll(" ",""); 
          sec.professor = profb.getText();
          sec.id = sectionnum.getText(); 
          ArrayList<Time> times2 = new ArrayList<Time>();
          // A row that fails to parse falls back to times entry j. That entry exists because row j
          // was built from it, and this fallback is only reached for rows shown on screen.
          for(int j = 0; j < texts.size(); j++){ 
            try{ Time.addAll(times2,sec,texts.get(j));  }
            catch(Exception ex){ times2.add(sec.times.get(j)); }
          }
          // The row is removed by its index m in the rebuilt list, and then the screen is redrawn
          // from sec.
          times2.remove(m);
          sec.times = times2; 
          loadTimeEditor(course,sec); 
        } 
        else{ sectionid.setText("L#"); }
      } );
    }
    
    int k = times.size();
    ArrayList<TextField> row = new ArrayList<TextField>();
    TextField day = new TextField("");
    day.setPrefWidth(100);
    day.setLayoutX(200);
    day.setLayoutY(150+50*k);
    row.add(day);
    TextField start = new TextField("");
    start.setPrefWidth(100);
    start.setLayoutX(325);
    start.setLayoutY(150+50*k);
    row.add(start);
    TextField end = new TextField("");
    end.setPrefWidth(100);
    end.setLayoutX(450);
    end.setLayoutY(150+50*k);
    row.add(end);
    TextField loc = new TextField("");
    loc.setPrefWidth(300);
    loc.setLayoutX(575);
    loc.setLayoutY(150+50*k);
    row.add(loc);
    box.getChildren().addAll(row);
    Button add = new Button("+");
    add.setPrefWidth(50);
    add.setLayoutX(900);
    add.setLayoutY(150+50*k);
    box.getChildren().add(add);
    // Saves the existing rows exactly as '-' does, then tries to parse the blank row as a new
    // time.
    add.setOnAction(e -> { 
      if(sectionid.getText().matches("[a-zA-Z]+ *\\d*")){ 
        sec.letter = sectionid.getText().toUpperCase().replaceAll(" ",""); 
        sec.professor = profb.getText();
        sec.id = sectionnum.getText();
        ArrayList<Time> times2 = new ArrayList<Time>();
        for(int j = 0; j < texts.size(); j++){ 
          try{ Time.addAll(times2,sec,texts.get(j)); }
          catch(Exception exc){ times2.add(sec.times.get(j)); }
        }
        sec.times = times2; 
        // If the new row fails to parse, nothing more happens: edits to the existing rows are
        // already in sec.times, but the screen is not redrawn.
        try{ 
          Time.addAll(times2,sec,row); 
          sec.times = times2; 
          // The section is attached only when it was new. After the redraw, section is sec, so
          // later '+' presses do not add it again.
          if(section == null){ course.addSection(sec); }
          loadTimeEditor(course,sec); 
        }
        catch(Exception ex){} 
      } 
      else{ sectionid.setText("L#"); }
    });
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(450);
    done.setLayoutY(50);
    // Done saves the letter without the check used by '+' and '-', and ignores the blank bottom
    // row.
    done.setOnAction( e -> { 
      sec.letter = sectionid.getText().toUpperCase().replaceAll(" ",""); 
      sec.professor = profb.getText();
      sec.id = sectionnum.getText();
      ArrayList<Time> times2 = new ArrayList<Time>();
      for(int j = 0; j < texts.size(); j++){ 
        try{ Time.addAll(times2,sec,texts.get(j)); }
        catch(Exception exc){ times2.add(sec.times.get(j)); }
      }
      sec.times = times2; 
      loadSectionEditor(course); 
    } );
    box.getChildren().add(done);
  }
  
  /**
   * Lets the user paste text that Buzzport.apply turns into sections for the course; Back returns
   * without changing anything.
   */
  public static void loadBuzzport(Course course){
    box.getChildren().clear();
    TextArea text = new TextArea();
    text.setPrefWidth(900);
    text.setPrefHeight(650);
    text.setLayoutX(50);
    text.setLayoutY(50);
    box.getChildren().add(text);
    Button done = new Button("Done");
    done.setPrefWidth(100);
    done.setLayoutX(850);
    done.setLayoutY(700);
    done.setOnAction( e -> { 
      // Text of 3 characters or fewer is ignored, so the existing sections are kept. Otherwise the
      // old sections are discarded before parsing and are not restored if apply throws.
      if(text.getText().length() > 3){      
        course.sections = new ArrayList<Section>();
        try{ Buzzport.apply(text.getText(),course); }
        catch(Exception ex){}
      }
      loadSectionEditor(course); 
    } );
    box.getChildren().add(done);
    Button back = new Button("Back");
    back.setPrefWidth(100);
    back.setLayoutX(50);
    back.setLayoutY(700);
    back.setOnAction( e -> { 
      loadSectionEditor(course); 
    } );
    box.getChildren().add(back);
  }

  /**
   * Shows on the main menu that a save or load failed; the next Save, Load or screen change clears
   * it.
   */
  private static void failed(String what, Exception ex){
    Label message = new Label("Could not " + what + " the file: " + ex.getMessage());
    message.setLayoutX(50);
    message.setLayoutY(420);
    box.getChildren().add(message);
  }

  /**
   * Runs when the application exits: autosaves to "_last", which start reads on the next launch.
   */
  public void stop(){
    try{ 
      FileManager.save("_last"); 
      // Waits one second after saving. Any error from saving is ignored, and System.exit runs
      // either way, ending the JVM.
      Thread.sleep(1000);
    }
    catch(Exception e){}
    System.exit(0);      
  }
  
}
