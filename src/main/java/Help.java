/*
 * Drives a step-by-step JavaFX setup guide by redrawing a single shared Pane: each screen method
 * clears `box`, adds fresh controls, and wires handlers. Those handlers write to the shared model
 * (`Statics`, `Course.existing`, `Requirement.requirements`, and each course's sections) and then
 * call a screen method again to redraw. `load` must run first, because it stores the pane and
 * builds the reusable option and course control lists that the other screens show with `setAll`.
 * From the main menu the user reaches four branches. The options branch leads to far classrooms.
 * The courses branch runs semesters, then taken classes, then the course list, then the course
 * editor, then professors. The other two branches are requirements, and the section list, which
 * leads to the section editors, the time editor and the paste screen.
 */
import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

/**
 * Every member except `stop` is static, so the screens share one pane and one set of control lists
 * rather than living in separate instances.
 */
public class Help{

    public static String loaderfilename;

    /**
     * Builds the main menu and also rebuilds the options and course-screen control lists with
     * their handlers. Every other screen method uses `box`, so this must have run once before any
     * of them, or `box` is still null. Calling it again throws away the old controls but keeps all
     * data in `Statics`, `Course` and `Requirement`. That is why the Done buttons throughout
     * simply call `load(box)` to get back here.
     */
    public static void load(Pane box){
        // New lists on every call, so controls left over from an earlier call are never shown
        // again.
        optionsmenu = new ArrayList<>();
        addcoursesmenua = new ArrayList<>();
        addcoursesmenub = new ArrayList<>();
        
        Help.box = box;

        box.getChildren().clear();
        
        Label temp = new Label("Step by step Guide: Just go down the list");
            temp.setFont(new Font("Arial", 40));
            temp.setLayoutX(150);
            temp.setLayoutY(20);
        box.getChildren().add(temp);
        // `temp2` gets its handler further down, because that handler needs the option controls
        // created later in this method.
        Button temp2 = new Button("Guide me through the Options");
            temp2.setFont(new Font("Arial", 20));
            temp2.setLayoutX(225);
            temp2.setLayoutY(100);
            temp2.setPrefWidth(550);
            temp2.setPrefHeight(75);
        box.getChildren().add(temp2);
        // Like `temp2`, `temp4` gets its handler at the end of the method, after the
        // semester-screen list exists.
        Button temp4 = new Button("Guide me through adding Courses");
            temp4.setFont(new Font("Arial", 20));
            temp4.setLayoutX(225);
            temp4.setLayoutY(175);
            temp4.setPrefWidth(550);
            temp4.setPrefHeight(75);
        box.getChildren().add(temp4);
        Button temp5 = new Button("Guide me through adding Requirements");
            temp5.setFont(new Font("Arial", 20));
            temp5.setLayoutX(225);
            temp5.setLayoutY(250);
            temp5.setPrefWidth(550);
            temp5.setPrefHeight(75);
            temp5.setOnAction((ev)->{
                loadRequirements();
            });
        box.getChildren().add(temp5);
        Button temp6 = new Button("Guide me through loading Course sections");
            temp6.setFont(new Font("Arial", 20));
            temp6.setLayoutX(225);
            temp6.setLayoutY(325);
            temp6.setPrefWidth(550);
            temp6.setPrefHeight(75);
            temp6.setOnAction((ev)->{
                addSections();
            });
        box.getChildren().add(temp6);
        Button temp7 = new Button("All done!");
            temp7.setFont(new Font("Arial", 20));
            temp7.setLayoutX(225);
            temp7.setLayoutY(400);
            temp7.setPrefWidth(550);
            temp7.setPrefHeight(75);
            temp7.setOnAction((ev)->{
                // Leaves the guide by replacing the pane's children with `Main.main`.
                box.getChildren().setAll(Main.main);
            });
        box.getChildren().add(temp7);




        // The options screen is built into `optionsmenu` once per `load` and is only shown later
        // by `setAll`. List order becomes child order, so where controls overlap, later entries
        // are drawn over earlier ones.
        temp = new Label("Options");
            temp.setFont(new Font("Arial", 50));
            temp.setLayoutX(410);
            temp.setLayoutY(20);
        optionsmenu.add(temp);
        temp = new Label("Avoid early classes, expecially 8ams, when possible:");
            temp.setLayoutX(75);
            temp.setLayoutY(100);
        optionsmenu.add(temp);
        ToggleButton temp3 = new ToggleButton("Avoid 8ams");
            temp3.setPrefWidth(150);
            temp3.setLayoutX(425);
            temp3.setLayoutY(100);
        optionsmenu.add(temp3);
            // Toggle buttons write to `Statics` immediately, so their state needs no Done press to
            // take effect.
            temp3.setOnAction((e)->{
                Statics.avoid8ams = temp3.isSelected();
            });
        ToggleButton avoid10mins = new ToggleButton("Avoid 10 mins");
        temp = new Label("Avoid classes that are 10 minutes apart when possible:");
            temp.setLayoutX(55);
            temp.setLayoutY(130);
        optionsmenu.add(temp);
            avoid10mins.setPrefWidth(150);
            avoid10mins.setLayoutX(425);
            avoid10mins.setLayoutY(130);
        optionsmenu.add(avoid10mins);
            avoid10mins.setOnAction((e)->{
                Statics.avoid10mins = avoid10mins.isSelected();
            });
        ToggleButton avoidClose = new ToggleButton("Avoid Close");
            avoidClose.setPrefWidth(150);
            avoidClose.setLayoutX(425);
            avoidClose.setLayoutY(160);
        optionsmenu.add(avoidClose);
        temp = new Label("Avoid classes under an hour apart, unless 10 minutes apart:");
            temp.setLayoutX(25);
            temp.setLayoutY(160);
        optionsmenu.add(temp);
            avoidClose.setOnAction((e)->{
                Statics.avoidclose = avoidClose.isSelected();
            });
        ToggleButton avoidLate = new ToggleButton("Avoid Late");
            avoidLate.setPrefWidth(150);
            avoidLate.setLayoutX(425);
            avoidLate.setLayoutY(190);
        optionsmenu.add(avoidLate);
        temp = new Label("Avoid evening classes, when possible:");
            temp.setLayoutX(170);
            temp.setLayoutY(190);
        optionsmenu.add(temp);
            avoidLate.setOnAction((e)->{
                Statics.avoidlate = avoidLate.isSelected();
            });
        temp = new Label("Minimum Credit Hours that you are willing to take:");
            temp.setLayoutX(120);
            temp.setLayoutY(250);
        optionsmenu.add(temp);
        // The credit fields are read only when Done is pressed. Their text is reset from `Statics`
        // each time the options screen is entered from the main menu.
        TextField mincreds = new TextField(""+Statics.minclasses);
            mincreds.setLayoutX(475);
            mincreds.setLayoutY(245);
            mincreds.setPrefWidth(100);
        optionsmenu.add(mincreds);
        temp = new Label("Maximum Credit Hours that you are willing to take:");
            temp.setLayoutX(120);
            temp.setLayoutY(300);
        optionsmenu.add(temp);
        TextField maxcreds = new TextField(""+Statics.maxclasses);
            maxcreds.setLayoutX(475);
            maxcreds.setLayoutY(295);
            maxcreds.setPrefWidth(100);
        optionsmenu.add(maxcreds);
        Button optionsDone = new Button("Done");
            optionsDone.setPrefWidth(150);
            optionsDone.setLayoutX(425);
            optionsDone.setLayoutY(500);
        optionsmenu.add(optionsDone);
            // Each field is parsed in its own try. A non-integer such as "12a" throws and leaves
            // that `Statics` value unchanged while the other field still updates. Then the main
            // menu is rebuilt.
            optionsDone.setOnAction((e)->{
                try{
                    Statics.minclasses = Integer.parseInt(mincreds.getText());
                } catch (Exception ex){}
                try{
                    Statics.maxclasses = Integer.parseInt(maxcreds.getText());
                } catch (Exception ex){}
                load(box);
            });
        temp = new Label("Manage classrooms that are too far away to get between within 10 minutes:");
            temp.setLayoutX(50);
            temp.setLayoutY(400);
        optionsmenu.add(temp);
        Button manageFar = new Button("Manage Far Classrooms");
            manageFar.setPrefWidth(200);
            manageFar.setLayoutX(600);
            manageFar.setLayoutY(400);
        optionsmenu.add(manageFar);
            manageFar.setOnAction((e)->{
                manageClassroomsMenu();
            });
        // The same option controls are reused on every visit, so current `Statics` values are
        // copied into them first. This keeps the screen in step with the stored settings rather
        // than with whatever was shown last time.
        temp2.setOnAction((e)->{
            temp3.setSelected(Statics.avoid8ams);
            avoid10mins.setSelected(Statics.avoid10mins);
            avoidLate.setSelected(Statics.avoidlate);
            avoidClose.setSelected(Statics.avoidclose);
            mincreds.setText(""+Statics.minclasses);
            maxcreds.setText(""+Statics.maxclasses);
            box.getChildren().setAll(optionsmenu);
        });

        //course options
        Button coursesNext = new Button("Next");
            coursesNext.setPrefWidth(100);
            coursesNext.setLayoutX(150);
            coursesNext.setLayoutY(150);
            coursesNext.setOnAction((e)->{
                showClassesTaken();
            });
        addcoursesmenua.add(coursesNext);
        temp = new Label("Add classes that you might ever want to take using the + button.");
            temp.setLayoutX(50);
            temp.setLayoutY(50);
        addcoursesmenub.add(temp);
        Button coursesBack = new Button("Back");
            coursesBack.setLayoutX(50);
            coursesBack.setLayoutY(90);
            coursesBack.setPrefWidth(100);
            coursesBack.setOnAction((e)->{
                showClassesTaken();
            });
        addcoursesmenub.add(coursesBack);
        Button coursesDone = new Button("Done");
            coursesDone.setLayoutX(150);
            coursesDone.setLayoutY(90);
            coursesDone.setPrefWidth(100);
            coursesDone.setOnAction((e)->{
                load(box);
            });
        addcoursesmenub.add(coursesDone);
        Button addCourse = new Button("+");
            addCourse.setPrefWidth(50);
            addCourse.setLayoutX(50);
            addCourse.setLayoutY(150);
        addcoursesmenub.add(addCourse);
            // Replaces the whole course list with a small entry form. Back restores the list
            // header plus fresh course buttons, and Next validates and opens the editor.
            addCourse.setOnAction((e)->{
                Label header = new Label("Enter the Header, Number, and a rating (1 to 10) for the class (such as \"CS\",\"1332\", and \"8\")");
                    header.setPrefWidth(950);
                    header.setLayoutX(50);
                    header.setLayoutY(50);
                TextField types = new TextField("HDR");
                    types.setPrefWidth(150);
                    types.setLayoutX(50);
                    types.setLayoutY(100);
                TextField number = new TextField("DDDD");
                    number.setPrefWidth(150);
                    number.setLayoutX(210);
                    number.setLayoutY(100);
                TextField rating = new TextField("rating");
                    rating.setPrefWidth(150);
                    rating.setLayoutX(370);
                    rating.setLayoutY(100);
                Button back = new Button("Back");
                    back.setPrefWidth(75);
                    back.setLayoutX(50);
                    back.setLayoutY(150);
                    back.setOnAction((ev)->{
                        box.getChildren().setAll(addcoursesmenub);
                        box.getChildren().addAll(getClassButtons());
                    });
                Button next = new Button("Next");
                    next.setPrefWidth(75);
                    next.setLayoutX(445);
                    next.setLayoutY(150);
                    // Checks run in order and the first failure overwrites the form's header
                    // label. The rules are: header length 2 to 6, letters only, an integer course
                    // number, and a rating from 1 to 10 inclusive. For example, "C" gives "Header
                    // too short!", "CSABCDE" (7 letters) gives "Header too long!", "13a2" gives
                    // the integer message, and a rating of "11" gives the range message. The
                    // default "DDDD" always fails the integer parse.
                    next.setOnAction((ev)->{
                        if(types.getText().length()>1){
                            if(types.getText().length()<7){
                                if(types.getText().matches("[a-zA-Z]+")){
                                    try{
                                        int nber = Integer.parseInt(number.getText());
                                        try{
                                            double r = Double.parseDouble(rating.getText());
                                            if(r>=1&&r<=10){
                                                try{
                                                    // If the `Course` constructor throws for any reason,
                                                    // the editor opens on `Course.get` with the header
                                                    // and number joined, e.g. "CS" and 1332 give
                                                    // "CS1332".
                                                    loadCourseEditor(new Course(types.getText(),nber,r));
                                                } catch (Exception ex) {
                                                    loadCourseEditor(Course.get(types.getText()+nber));
                                                }
                                            } else {
                                                header.setText("Rating must be a number between 1 and 10, inclusive");
                                            }
                                        } catch (Exception ex) {
                                            header.setText("Rating must be a number");
                                        }
                                    } catch (Exception ex) {
                                        header.setText("Course number must be an integer");
                                    }
                                } else {
                                    header.setText("Header must be only letters");
                                }
                            } else {
                                header.setText("Header too long!");
                            }
                        } else {
                            header.setText("Header too short!");
                        }
                    });
                box.getChildren().clear();
                box.getChildren().add(header);
                box.getChildren().add(types);
                box.getChildren().add(number);
                box.getChildren().add(rating);
                box.getChildren().add(next);
                box.getChildren().add(back);
            });
        Button semestersBack = new Button("Back");
            semestersBack.setPrefWidth(100);
            semestersBack.setLayoutX(50);
            semestersBack.setLayoutY(150);
        addcoursesmenua.add(semestersBack);
        temp = new Label("Choose what semesters you plan to spend at Tech in the future. Use + to add. Click existing semesters to change type or remove.");
            temp.setPrefWidth(1000);
            temp.setLayoutX(50);
            temp.setLayoutY(10);
        addcoursesmenua.add(temp);
            // Back from the semester screen returns to the main menu.
            semestersBack.setOnAction((e)->{
                load(box);
            });
        // Shows the semester screen as the static header controls plus semester buttons built
        // fresh from `Statics.numsemesters`.
        temp4.setOnAction((e)->{
            box.getChildren().setAll(addcoursesmenua);
            box.getChildren().addAll(getSemesterButtons());
        });
    }

    /**
     * The one pane that every screen clears and refills. It is assigned only in `load`.
     */
    private static Pane box;
    /**
     * The initializers here are replaced by `load` on every call. `optionsmenu` holds the options
     * screen, `addcoursesmenua` the semester-screen header and `addcoursesmenub` the course-list
     * header.
     */
    private static ArrayList<Control> optionsmenu = new ArrayList<>();
    private static ArrayList<Control> addcoursesmenua = new ArrayList<>();
    private static ArrayList<Control> addcoursesmenub = new ArrayList<>();
    private static ArrayList<Control> addcoursesmenuc = new ArrayList<>();

    //for adding courses
    public static ArrayList<Button> getClassButtons(){
        ArrayList<Button> out = new ArrayList<>();
        int count = 0;
        for(Course c : Course.existing.values()){
            Button temp = new Button(c.hdr+" "+c.dddd);
                temp.setPrefWidth(100);
                temp.setLayoutX(50+100*(count%9));
                temp.setLayoutY(200+30*(count/9));
                temp.setOnAction((e)->{
                    loadCourseEditor(c);
                });
            out.add(temp);
            count++;
        }
        return out;
    }
    /**
     * Builds 2n+1 buttons for n semesters, interleaved. Odd slot 2i+1 is semester i, even slot 2i
     * is a + that inserts before semester i, and the last + appends. Each handler changes
     * `Statics.numsemesters` and every course's `sessions` array at the same index, which keeps
     * `sessions` aligned slot-for-slot with the semesters. Then it redraws the semester screen.
     */
    public static ArrayList<Button> getSemesterButtons(){
        ArrayList<Button> out = new ArrayList<>();
        Button[] buttons = new Button[2*Statics.numsemesters.length+1];
        // Semester type values index this array, so they must stay in 0..2. The click handler
        // below wraps past 2 by removing the semester, which keeps them in range.
        String[] sems = new String[]{"FAL","SPR","SUM"};
        for(int i = 0; i < Statics.numsemesters.length; i++){
            Button temp = new Button(sems[Statics.numsemesters[i]]);
                temp.setPrefWidth(60);
                temp.setLayoutX(90+i*100);
                temp.setLayoutY(50); 
                final int copy = i;
                // A click advances the type 0→1→2, and going past 2 deletes semester `copy`
                // instead. For example, with [0,2,1] and copy=1, the value becomes 3, and the new
                // length-2 array takes index 0 and then index 2, giving [0,1]. The same slot is
                // removed from every course's `sessions`. When only the type changes, `sessions`
                // is left alone.
                temp.setOnAction((e)->{
                    Statics.numsemesters[copy]++;
                    if(Statics.numsemesters[copy]>2){
                        int[] copyar = Statics.numsemesters;
                        Statics.numsemesters = new int[copyar.length-1];
                        for(int d = 0; d < copyar.length-1; d++){
                            // Once `d` reaches the removed slot, reads shift one to the right to
                            // skip it.
                            Statics.numsemesters[d] = copyar[d+(d>=copy?1:0)];
                        }
                        for(Course c : Course.existing.values()){
                            int[] car = c.sessions;
                            c.sessions = new int[car.length-1];
                            for(int d = 0; d < car.length-1; d++)c.sessions[d] = car[d+(d>=copy?1:0)];
                        }
                    }
                    box.getChildren().setAll(addcoursesmenua);
                    box.getChildren().addAll(getSemesterButtons());
                });
            buttons[2*i+1] = temp;
        }
        for(int i = 0; i < buttons.length; i+=2){
            Button temp = new Button("+");
            buttons[i] = temp;
                temp.setPrefWidth(40);
                // `hold` is the insert position. This + sits just left of semester `hold`
                // (x=50+100*hold against 90+100*hold).
                final int hold = i/2;
                temp.setLayoutX(50+hold*100);
                temp.setLayoutY(50);
                // Inserts a semester of type 0 at `hold`. For example, [0,1] with hold=1: d=0
                // copies slot 0, then d=1 zeroes slot 1 and writes 1 into slot 2, giving [0,0,1].
                // When `hold` equals the old length the loop never reaches it, but the new int
                // array's last slot is already 0. Each course's `sessions` gets a new zero slot at
                // the same position by the same shift.
                temp.setOnAction((e)->{
                    int[] copyar = Statics.numsemesters;
                    Statics.numsemesters = new int[copyar.length+1];
                    for(int d = 0; d < copyar.length; d++){
                        if(d == hold) Statics.numsemesters[d] = 0;
                        Statics.numsemesters[d+(d>=hold?1:0)] = copyar[d];
                    }
                    for(Course c : Course.existing.values()){
                        int[] car = c.sessions;
                        c.sessions = new int[car.length+1];
                        for(int d = 0; d < car.length; d++){
                            c.sessions[d+(d>=hold?1:0)] = car[d];
                        }
                    }
                    box.getChildren().setAll(addcoursesmenua);
                    box.getChildren().addAll(getSemesterButtons());
                });
        }
        // Copying in slot order keeps + and semester buttons alternating in the child list.
        for(int i = 0; i < buttons.length; i++){
            out.add(buttons[i]);
        }
        return out;
    }
    /**
     * Redraws the taken-classes screen from `Statics.taken` every time. The add and remove
     * handlers change `taken` and then call this method again.
     */
    public static void showClassesTaken(){
        box.getChildren().clear();
        //create label at top
        Label temp = new Label("Add all the classes you have credit for. (for example, CS 1301) If they aren't a prerequisite for anything you want to take, you can skip that class.");
            temp.setPrefWidth(1000);
            temp.setLayoutX(25);
            temp.setLayoutY(10);
        //create textfield with add taken button
        TextField tf = new TextField();
            tf.setPrefWidth(200);
            tf.setLayoutX(50);
            tf.setLayoutY(50);
        Button temp2 = new Button("Add Taken");
            temp2.setPrefWidth(100);
            temp2.setLayoutX(300);
            temp2.setLayoutY(50);
        temp2.setOnAction((ev)->{
            // Accepts letters, optional spaces, then digits, and stores the text without spaces in
            // lowercase, e.g. "CS 1301" becomes "cs1301". This is the same key form used for
            // prerequisites. Input that doesn't match is ignored without a message.
            if(tf.getText().matches("[a-zA-Z]+ *[0-9]+")){
                Statics.taken.add(tf.getText().replaceAll(" ","").toLowerCase());
                showClassesTaken();
            }
        });
        //display all the taken classes with a Back button and a Next button
        int count = 0;
        for(String s : Statics.taken){
            // Rebuilds the display form from the stored key: uppercase letters with digits
            // removed, a space, then only the digits, so "cs1301" shows as "CS 1301".
            Button temp3 = new Button(s.toUpperCase().replaceAll("\\d","")+" "+s.replaceAll("\\D",""));
                temp3.setPrefWidth(100);
                temp3.setLayoutX(50+100*(count%9));
                temp3.setLayoutY(100+30*(count/9));
                // Removes the exact stored string `s` captured for this button, then redraws.
                temp3.setOnAction((e)->{
                    Statics.taken.remove(s);
                    showClassesTaken();
                });
            box.getChildren().add(temp3);
            count++;
        }
        Button temp3 = new Button("Back");
            temp3.setPrefWidth(100);
            temp3.setLayoutX(50);
            // Back sits below the grid of taken classes. With 10 taken (count 10) it is at
            // y=150+1*30=180.
            temp3.setLayoutY(150+count/9*30);
            temp3.setOnAction((e)->{
                // Back returns to the semester screen, while Next goes on to the course list with
                // fresh course buttons.
                box.getChildren().setAll(addcoursesmenua);
                box.getChildren().addAll(getSemesterButtons());
            });
        Button temp4 = new Button("Next");
            temp4.setPrefWidth(100);
            temp4.setLayoutX(150);
            temp4.setLayoutY(150+(count-1)/9*30);
            temp4.setOnAction((e)->{
                box.getChildren().setAll(addcoursesmenub);
                box.getChildren().addAll(getClassButtons());
            });
        //add all
        box.getChildren().add(temp);
        box.getChildren().add(tf);
        box.getChildren().add(temp2);
        box.getChildren().add(temp3);
        box.getChildren().add(temp4);
    }

    //for options
    public static void manageClassroomsMenu(){
        box.getChildren().clear();
        Label temp = new Label("Add buildings that are too far apart to walk between in 10 minutes. Leave blank to indicate \"anywhere\" is too far from that place.");
            temp.setLayoutX(50);
            temp.setLayoutY(10);
        box.getChildren().add(temp);
        TextField a = new TextField();
            a.setPrefWidth(200);
            a.setLayoutX(50);
            a.setLayoutY(50);
        TextField b = new TextField();
            b.setPrefWidth(200);
            b.setLayoutX(250);
            b.setLayoutY(50);
        Button add = new Button("Add as too far");
            add.setPrefWidth(200);
            add.setLayoutX(450);
            add.setLayoutY(50);
            add.setOnAction((e)->{
                // An empty field is rewritten as "anywhere" before `addBan`, so a blank side
                // stands for any building.
                if(a.getText().length()==0)a.setText("anywhere");
                if(b.getText().length()==0)b.setText("anywhere");
                Statics.addBan(a.getText(), b.getText());
                manageClassroomsMenu();
            });
        Button temp2 = new Button("Back");
            temp2.setPrefWidth(100);
            temp2.setLayoutX(700);
            temp2.setLayoutY(50);
            temp2.setOnAction((e)->{
                box.getChildren().setAll(optionsmenu);
            });
        int count = 0;
        // One button per (A, B) entry, in two 400-px columns. For example, the fourth pair (count
        // 3) sits at x=450, y=130. Clicking removes only B from A's collection.
        for(String A : Statics.far.keySet()){
            for(String B : Statics.far.get(A)){
                Button temp3 = new Button(A+"/"+B);
                    temp3.setPrefWidth(400);
                    temp3.setLayoutX(50+400*(count%2));
                    temp3.setLayoutY(100+30*(count/2));
                    temp3.setOnAction((e)->{
                        Statics.far.get(A).remove(B);
                        manageClassroomsMenu();
                    });
                box.getChildren().add(temp3);
                count++;
            }
        }

        box.getChildren().add(a);
        box.getChildren().add(b);
        box.getChildren().add(add);
        box.getChildren().add(temp2);
        
    }

    /**
     * Draws one row per `Requirement` at y=100+40r: a count field, one button per option, and a
     * field with + for a new option. Rows are rebuilt from stored numbers on every redraw. So
     * every handler first copies each count field into its requirement with `changeNumber`, or
     * counts typed but not yet saved would be lost. `tfs` index i matches requirement index i for
     * that copy.
     */
    public static void loadRequirements(){
        box.getChildren().clear();
        boolean anymissing = false;
        //for every requirement
        ArrayList<TextField> tfs = new ArrayList<>();
        for(int r = 0; r < Requirement.requirements.size(); r++){
            final int rl = r;
            //add text field
            TextField tf = new TextField(""+Requirement.requirements.get(r).number);
                tf.setPrefWidth(60);
                tf.setLayoutX(40);
                tf.setLayoutY(100+40*r);
            tfs.add(tf);
            box.getChildren().add(tf);
            //add option buttons
            int o = 0;
            for(String s : Requirement.requirements.get(r).options){
                // Option text is shown as, e.g., "CS 1332" for "cs1332". It is wrapped in
                // parentheses when the key is neither in `Course.existing` nor taken, and any such
                // option turns on the warning label.
                Button t = new Button(Course.existing.get(s)==null&&!Statics.taken.contains(s)?"("+s.toUpperCase().replaceAll("\\d","")+" "+s.replaceAll("\\D","")+")":s.toUpperCase().replaceAll("\\d","")+" "+s.replaceAll("\\D",""));
                    if(Course.existing.get(s)==null&&!Statics.taken.contains(s))anymissing=true;
                    t.setPrefWidth(100);
                    t.setLayoutX(100+100*o);
                    t.setLayoutY(100+40*r);
                    // The taken style is checked before the registered style, so a taken class
                    // always shows the taken style.
                    if(Statics.taken.contains(s)){
                        t.setStyle("-fx-base: #b6e7c9;");
                    } else if(Statics.registeredCourses.contains(Course.get(s))){
                            t.setStyle("-fx-base: #e6c7b9;");
                        }
                    // Passes the button's displayed text to `delete`, then saves all counts. The
                    // requirement is dropped only after that loop, so `tfs` and `requirements`
                    // still line up while the counts are being copied.
                    t.setOnAction((e)->{//remove this option
                        Requirement.requirements.get(rl).delete(t.getText());
                        for(int i = 0; i < Requirement.requirements.size(); i++){
                            try{
                                // A count field that isn't an integer throws here and keeps its
                                // stored number.
                                Requirement.requirements.get(i).changeNumber(Integer.parseInt(tfs.get(i).getText()));
                            } catch (Exception ex){}
                        }
                        if(Requirement.requirements.get(rl).options.size()==0){
                            Requirement.requirements.remove(rl);
                        }
                        loadRequirements();
                    });
                box.getChildren().add(t);
                o++;
            }
            //hints next to the first requirement
            if(r==0){
                Label hint = new Label("<-- Use these boxes to add alternate options for this requirement");
                    hint.setLayoutX(270+100*o);
                    hint.setLayoutY(100);
                box.getChildren().add(hint);
                hint = new Label("v-- Use these boxes to say how many of the clases under this requirement you need.");
                    hint.setLayoutX(30*o);
                    hint.setLayoutY(75);
                box.getChildren().add(hint);
            }
            //add new option button
            TextField new_option = new TextField();
                new_option.setPrefWidth(100);
                new_option.setLayoutX(100+100*o);
                new_option.setLayoutY(100+40*r);
            box.getChildren().add(new_option);
            Button addOption = new Button("+");
                addOption.setPrefWidth(50);
                addOption.setLayoutX(100+100*(o+1));
                addOption.setLayoutY(100+40*r);
                addOption.setOnAction((ev)->{
                    String n = new_option.getText();
                    // Uses the same letters-then-digits check as elsewhere, but hands `addOption`
                    // the text as typed, e.g. "CS 1332". Non-matching text does nothing.
                    if(n.matches("[a-zA-Z]+ *\\d+")){
                        Requirement.requirements.get(rl).addOption(new_option.getText());
                        for(int i = 0; i < Requirement.requirements.size(); i++){
                            try{
                                Requirement.requirements.get(i).changeNumber(Integer.parseInt(tfs.get(i).getText()));
                            } catch (Exception e){}
                        }
                        loadRequirements();
                    }
                });
            box.getChildren().add(addOption);
        }
        //add new requirement button
        TextField new_req = new TextField();
            new_req.setPrefWidth(100);
            new_req.setLayoutX(100);
            new_req.setLayoutY(100+40*Requirement.requirements.size());
        box.getChildren().add(new_req);
        Button addReq = new Button("+");
            addReq.setPrefWidth(50);
            addReq.setLayoutX(100);
            addReq.setLayoutY(100+40*(Requirement.requirements.size()+1));
            addReq.setOnAction((e)->{
                String n = new_req.getText();
                if(n.matches("[a-zA-Z]+ *\\d+")){
                    //save old fields
                    for(int i = 0; i < Requirement.requirements.size(); i++){
                        try{
                            Requirement.requirements.get(i).changeNumber(Integer.parseInt(tfs.get(i).getText()));
                        } catch (Exception ex){}
                    }
                    // The new object isn't kept here. The redraw that follows reads
                    // `Requirement.requirements`.
                    new Requirement(new_req.getText());
                    loadRequirements();
                }
            });
        box.getChildren().add(addReq);
        Label hint = new Label("<-- Type in a class you have to take, then use this button to add it as a requirement");
            hint.setLayoutX(175);
            hint.setLayoutY(100+40*(Requirement.requirements.size()+1));
        box.getChildren().add(hint);
        //done button
        Button done = new Button("Done");
            done.setPrefWidth(100);
            done.setLayoutX(20);
            done.setLayoutY(20);
            // Saves the counts exactly as the other handlers do, then returns to the main menu.
            done.setOnAction((e)->{
                for(int i = 0; i < Requirement.requirements.size(); i++){
                    try{
                        Requirement.requirements.get(i).changeNumber(Integer.parseInt(tfs.get(i).getText()));
                    } catch (Exception ex){}
                }
                load(box);
            });
        // Shown only if some option above was drawn in parentheses.
        if(anymissing){
            Label missing = new Label("Parenthesized Classes have not been added to \"taken\" classes or classes you are considering taking. Perhaps you made a typo?");
                missing.setLayoutX(130);
                missing.setLayoutY(20);
            box.getChildren().add(missing);
        }
        box.getChildren().add(done);
    }

    /**
     * Edits one course: rating, nickname, credits, one count per semester slot in `c.sessions`,
     * and the prerequisite list. Handlers that redraw this screen first copy every field into `c`,
     * because the rebuilt fields read from `c` and would otherwise drop unsaved edits. Each parse
     * has its own try, so a bad field keeps its old value without blocking the rest.
     */
    public static void loadCourseEditor(Course c){
        box.getChildren().clear();//remove everything

        Label name = new Label(c.hdr+" "+c.dddd);//class type label
            name.setLayoutX(100);
            name.setLayoutY(50);
        
        Label preqlab = new Label("Add prerequisites:");//prerequisite text field and button for adding, plus list of prerequisites
            preqlab.setLayoutX(250);
            preqlab.setLayoutY(20);
        box.getChildren().add(preqlab);

        Label ratinglab = new Label("Add a nickname for the course aside from the number:");//nickname label
            ratinglab.setLayoutX(300);
            ratinglab.setLayoutY(100);
        box.getChildren().add(ratinglab);

        Label sections = new Label("How many sections do you expect each semester for your time at tech? (use the courseoff button to autopredict)");//number of sections for the semester given
            sections.setLayoutX(50);
            sections.setLayoutY(200);
        box.getChildren().add(sections);

        // This field at (50,100) holds `c.rating`. The label at (300,100) sits above `altnames`,
        // which holds `c.name`.
        TextField rating = new TextField(""+c.rating);
            rating.setLayoutX(50);
            rating.setLayoutY(100);
            rating.setPrefWidth(100);

        Button autopredict = new Button("Fill in using CourseOff");
            autopredict.setLayoutX(50);
            autopredict.setLayoutY(150);
            autopredict.setPrefWidth(200);

        TextField altnames = new TextField(""+c.name);
            altnames.setLayoutX(300);
            altnames.setLayoutY(150);
            altnames.setPrefWidth(300);

        Button delete = new Button("Delete");
            delete.setLayoutX(650);
            delete.setLayoutY(150);
            delete.setPrefWidth(100);
            // Removes by lowercase header plus number, e.g. "CS" and 1332 give "cs1332". Then it
            // returns to the course list.
            delete.setOnAction((e)->{
                Course.existing.remove(c.hdr.toLowerCase()+c.dddd);
                box.getChildren().setAll(addcoursesmenub);
                box.getChildren().addAll(getClassButtons());
            });

        // One field per semester slot, left to right in semester order, at x=50+100i.
        TextField[] textfields = new TextField[c.sessions.length];
        for(int i = 0; i < textfields.length; i++){
            textfields[i] = new TextField(""+c.sessions[i]);
                textfields[i].setLayoutX(50+100*i);
                textfields[i].setLayoutY(250);
                textfields[i].setPrefWidth(90);
            box.getChildren().add(textfields[i]);
        }

        Label creditlab = new Label("Credits");//creditpoint semibox
            creditlab.setLayoutX(200);
            creditlab.setLayoutY(350);

        TextField credit = new TextField(""+c.credits);
            credit.setLayoutX(50);
            credit.setLayoutY(350);
            credit.setPrefWidth(125);

        Button done = new Button("Done");//Done button
            done.setLayoutX(450);
            done.setLayoutY(500);
            done.setPrefWidth(100);
            done.setOnAction((e)->{
                try{
                    // Deletes every character that is neither a space nor a word character, so
                    // "Intro-Prog!" becomes "IntroProg".
                    c.name = altnames.getText().replaceAll("[^ \\w]","");
                } catch (Exception ex){}
                try{
                    c.rating = Double.parseDouble(rating.getText());
                } catch (Exception ex){}
                try{
                    c.credits = Integer.parseInt(credit.getText());
                } catch (Exception ex){}
                // Only slots whose text parses as an integer overwrite `c.sessions`, and the
                // others keep their previous counts.
                for(int i = 0; i < textfields.length; i++){
                    try{
                        c.sessions[i] = Integer.parseInt(textfields[i].getText());
                    } catch (Exception ex){}
                }
                box.getChildren().setAll(addcoursesmenub);
                box.getChildren().addAll(getClassButtons());
            });
        // Saves the fields first so `courseOffSessions` starts from the current edits. The screen
        // is redrawn only if that call returns normally, and otherwise it stays as is with the
        // values already saved.
        autopredict.setOnAction((e)->{
            try{
                // The concatenation produces the same "[^ \\w]" pattern used by the other
                // handlers.
                c.name = altnames.getText().replaceAll("["+"^ \\w"+"]","");
            } catch (Exception ex){}
            try{
                c.rating = Double.parseDouble(rating.getText());
            } catch (Exception ex){}
            try{
                c.credits = Integer.parseInt(credit.getText());
            } catch (Exception ex){}
            for(int i = 0; i < textfields.length; i++){
                try{
                    c.sessions[i] = Integer.parseInt(textfields[i].getText());
                } catch (Exception ex){}
            }
            try{
                c.courseOffSessions();
                loadCourseEditor(c);
            }catch (Exception ex){}
        });

        TextField tf = new TextField();//text field below Prerequisites
        tf.setPrefWidth(200);
        tf.setLayoutX(250);
        tf.setLayoutY(50);
        
        Button temp = new Button("Add Prerequisite");//Adds prereq to course, then recalls this method
        temp.setPrefWidth(150);
        temp.setLayoutX(450);
        temp.setLayoutY(50);
        temp.setOnAction((ev)->{
            // Normalizes the text like taken classes, so "CS 1301" becomes "cs1301", and saves all
            // other fields before redrawing. Non-matching text is ignored.
            if(tf.getText().matches("[a-zA-Z]+ *[0-9]+")){
                c.addPrereq(tf.getText().replaceAll(" ","").toLowerCase());
                try{
                    c.name = altnames.getText().replaceAll("[^ \\w]","");
                } catch (Exception e){}
                try{
                    c.rating = Double.parseDouble(rating.getText());
                } catch (Exception e){}
                try{
                    c.credits = Integer.parseInt(credit.getText());
                } catch (Exception e){}
                for(int i = 0; i < textfields.length; i++){
                    try{
                        c.sessions[i] = Integer.parseInt(textfields[i].getText());
                    } catch (Exception e){}
                }
                loadCourseEditor(c);
            }
        });

        Button profs = new Button("Manage Professor Preferences");
            profs.setPrefWidth(250);
            profs.setLayoutX(700);
            profs.setLayoutY(50);
            profs.setOnAction((e)->{
                loadProfs(c);
            });

        //list of prerequisites, number determines column
        int cols = 0;
        // Prerequisites are laid out in one row at x=250+100*cols and use the same parenthesis
        // rule as requirement options. Clicking one removes it, saves the fields and redraws.
        for(String s : c.prereqs){
            Button b = new Button(Course.existing.get(s)==null&&!Statics.taken.contains(s)?"("+s.toUpperCase().replaceAll("\\d","")+" "+s.replaceAll("\\D","")+")":s.toUpperCase().replaceAll("\\d","")+" "+s.replaceAll("\\D",""));
                b.setPrefWidth(100);
                b.setLayoutX(250+100*cols);
                b.setLayoutY(100);
                b.setOnAction((e)->{
                    c.prereqs.remove(s);
                    try{
                        c.name = altnames.getText().replaceAll("[^ \\w]","");
                    } catch (Exception ex){}
                    try{
                        c.rating = Double.parseDouble(rating.getText());
                    } catch (Exception ex){}
                    try{
                        c.credits = Integer.parseInt(credit.getText());
                    } catch (Exception ex){}
                    for(int i = 0; i < textfields.length; i++){
                        try{
                            c.sessions[i] = Integer.parseInt(textfields[i].getText());
                        } catch (Exception ex){}
                    }
                    loadCourseEditor(c);
                });
            box.getChildren().add(b);
            cols++;
        }


        //add other (premade) objects onto screen
        box.getChildren().add(tf);
        box.getChildren().add(temp);
        box.getChildren().add(name);
        box.getChildren().add(rating);
        box.getChildren().add(autopredict);
        box.getChildren().add(altnames);
        box.getChildren().add(delete);
        box.getChildren().add(done);
        box.getChildren().add(creditlab);
        box.getChildren().add(credit);
        box.getChildren().add(profs);
    }
    
    /**
     * Shows each displayed section as a toggle for availability. Sections with `display` false get
     * no button and take no grid slot. A course with no semester slot gets neither the "Has
     * Sections" nor the "No Sections" button. The header buttons lead to the paste screen, the
     * edit view and a new-section time editor.
     */
    public static void loadSectionEditor(Course course){
        box.getChildren().clear();
        Button temp = new Button("Done");
            temp.setPrefWidth(100);
            temp.setLayoutX(50);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                addSections();
            });
        box.getChildren().add(temp);
        Label temp2 = new Label(course.hdr.toUpperCase()+" "+course.dddd+": "+course.name);
            temp2.setLayoutX(50);
            temp2.setLayoutY(100);
        box.getChildren().add(temp2);//course name title
        temp = new Button("CourseOff");
            temp.setPrefWidth(150);
            temp.setLayoutX(200);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                // Any exception from `courseOff` is ignored, and the screen is redrawn either way.
                try{course.courseOff();}catch(Exception ex){}
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);//courseoff button
        temp = new Button("Buzzport");
            temp.setPrefWidth(150);
            temp.setLayoutX(350);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadBuzzport(course);
            });
        box.getChildren().add(temp);//buzzport button
        // The first semester slot doubles as the "has sections" flag. This button sets it to 1 or
        // 0 and returns to the course list.
        if(course.sessions.length>0&&course.sessions[0]==0){
            temp = new Button("Has Sections");
                temp.setPrefWidth(150);
                temp.setLayoutX(500);
                temp.setLayoutY(50);
                temp.setOnAction((e)->{
                    course.sessions[0]=1;
                    addSections();
                });
            box.getChildren().add(temp);
        } else if(course.sessions.length>0){
            temp = new Button("No Sections");
                temp.setPrefWidth(150);
                temp.setLayoutX(500);
                temp.setLayoutY(50);
                temp.setOnAction((e)->{
                    course.sessions[0]=0;
                    addSections();
                });
            box.getChildren().add(temp);//No sections button
        }
        temp = new Button("Edit");
            temp.setPrefWidth(100);
            temp.setLayoutX(650);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadSectionEditor2(course);
            });
        box.getChildren().add(temp);//edit button
        temp = new Button("Reset");
            temp.setPrefWidth(100);
            temp.setLayoutX(750);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                // Reset swaps in a new empty list and stays on this screen.
                course.sections = new ArrayList<>();
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);//reset button
        temp = new Button("+");
            temp.setPrefWidth(50);
            temp.setLayoutX(900);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadTimeEditor(course,null);
            });
        box.getChildren().add(temp);//add button
        
        int buttonnum = 0;
        for(Section section : course.sections){
            if(section.display){
                ToggleButton button = new ToggleButton(section.letter);
                    // Pressed means closed. The value is inverted both when shown and when written
                    // back, so `section.open` is the opposite of the toggle.
                    button.setSelected(!section.open);
                    button.setPrefWidth(100);
                    button.setLayoutX(50+100*(buttonnum%9));
                    button.setLayoutY(200+30*(buttonnum/9));
                    button.setOnAction((e)->{
                        section.open=!button.isSelected();
                    });
                if(section.registered)
                    button.setStyle("-fx-base: #b6e7c9;");
                box.getChildren().add(button);
                buttonnum++;
            }
        }
    }
    /**
     * Has the same header as `loadSectionEditor`, but each displayed section is a plain button
     * that opens `loadTimeEditor`. "Open" switches back to the toggle view, and only "No Sections"
     * is offered here.
     */
    public static void loadSectionEditor2(Course course){
        box.getChildren().clear();
        Button temp = new Button("Done");
            temp.setPrefWidth(100);
            temp.setLayoutX(50);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                addSections();
            });
        box.getChildren().add(temp);
        Label temp2 = new Label(course.hdr.toUpperCase()+" "+course.dddd+": "+course.name);
            temp2.setLayoutX(50);
            temp2.setLayoutY(100);
        box.getChildren().add(temp2);
        temp = new Button("CourseOff");
            temp.setPrefWidth(150);
            temp.setLayoutX(200);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                try{course.courseOff();} catch (Exception ex){}
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);//courseoff button
        temp = new Button("Buzzport");
            temp.setPrefWidth(150);
            temp.setLayoutX(350);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadBuzzport(course);
            });
        box.getChildren().add(temp);//buzzport button
        temp = new Button("No Sections");
            temp.setPrefWidth(150);
            temp.setLayoutX(500);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                if(course.sessions.length>0) course.sessions[0]=0;
                addSections();
            });
        box.getChildren().add(temp);//No sections button
        temp = new Button("Open");
            temp.setPrefWidth(100);
            temp.setLayoutX(650);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);//open button
        temp = new Button("Reset");
            temp.setPrefWidth(100);
            temp.setLayoutX(750);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                course.sections = new ArrayList<>();
                loadSectionEditor2(course);
            });
        box.getChildren().add(temp);//reset button
        temp = new Button("+");
            temp.setPrefWidth(50);
            temp.setLayoutX(900);
            temp.setLayoutY(50);
            temp.setOnAction((e)->{
                loadTimeEditor(course,null);
            });
        box.getChildren().add(temp);//add button

        int buttonnum = 0;
        for(Section section : course.sections){
            if(section.display){
                Button b = new Button(section.letter);
                    b.setPrefWidth(100);
                    b.setLayoutX(50+100*(buttonnum%9));
                    b.setLayoutY(200+30*(buttonnum/9));
                    b.setOnAction((e)->{
                        loadTimeEditor(course,section);
                    });
                if(section.registered)
                    b.setStyle("-fx-base: #b6e7c9;");
                box.getChildren().add(b);
                buttonnum++;
            }
        }
    }
    /**
     * Lists `course.profs` as "rating: name" buttons, four per row, and clicking one removes it.
     * Add requires a name of letters and spaces and a rating from 0 to 10 inclusive. Failures
     * replace the instruction label, e.g. "11" gives "Rating must be between 0 and 10" and "ten"
     * gives "Rating must be a number".
     */
    public static void loadProfs(Course course){
        box.getChildren().clear();
        Label temp = new Label("Enter the professor's name and a rating from 0 to 10. Professors not listed here are ranked 5.");
            temp.setLayoutX(50);
            temp.setLayoutY(50);
        box.getChildren().add(temp);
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
        Button temp2 = new Button("Add Professor");
            temp2.setOnAction((e)->{
                if(name.getText().matches("[a-zA-Z ]+")){
                    try{
                        // `r` is a boxed `Double` and the comparisons unbox it. "NaN" parses but
                        // fails both bounds, so it gets the range message.
                        Double r = Double.parseDouble(rating.getText());
                        if(r>=0&&r<=10){
                            course.profs.put(name.getText(),r);
                            loadProfs(course);
                        } else {
                            temp.setText("Rating must be between 0 and 10");
                        }
                    }catch(Exception ex){
                        temp.setText("Rating must be a number");
                    }
                }else{
                    temp.setText("Professor name must be only letters and spaces");
                }
            });
            temp2.setPrefWidth(200);
            temp2.setLayoutX(500);
            temp2.setLayoutY(125);
        box.getChildren().add(temp2);
        temp2 = new Button("Back");
            temp2.setOnAction((e)->{
                loadCourseEditor(course);
            });
            temp2.setPrefWidth(100);
            temp2.setLayoutX(750);
            temp2.setLayoutY(125);
        box.getChildren().add(temp2);

        int numprofs = 0;
        for(String n : course.profs.keySet()){
            temp2 = new Button(course.profs.get(n)+": "+n);
                temp2.setPrefWidth(200);
                temp2.setLayoutX(50+200*(numprofs%4));
                temp2.setLayoutY(200+30*(numprofs/4));
                temp2.setOnAction((e)->{
                    course.profs.remove(n);
                    loadProfs(course);
                });
            box.getChildren().add(temp2);
            numprofs++;
        }
    }
    /**
     * Lists every course as a button that opens `loadSectionEditor`, nine per row from y=200. Each
     * button's style reflects how its sections compare with its first semester slot.
     */
    public static void addSections(){
        box.getChildren().clear();
        int buttonnum = 0;
        Button b = new Button("Done");
            b.setPrefWidth(100);
            b.setLayoutX(50);
            b.setLayoutY(50);
            b.setOnAction((ev)->{
                load(box);
            });
        box.getChildren().add(b);
        b = new Button("CourseOff All");
            b.setPrefWidth(150);
            b.setLayoutX(200);
            b.setLayoutY(50);
            // Runs `courseOff` on each course that has at least one semester slot and for which
            // `canTake()` is true. Each failure is swallowed per course so the rest still run, and
            // then the list is redrawn.
            b.setOnAction((ev)->{
                for(Course course : Course.existing.values()){
                    if(course.sessions.length>0&&course.canTake()){
                        try{
                            course.courseOff();
                        } catch(Exception e){}
                    }
                }
                addSections();
            });
        box.getChildren().add(b);
        Label l = new Label("v--I recommend you use this button to fill out most of this");
            l.setLayoutX(210);
            l.setLayoutY(10);
        box.getChildren().add(l);
        l = new Label("<--Marks all classes as having seats");
            l.setLayoutX(510);
            l.setLayoutY(50);
        box.getChildren().add(l);
        l = new Label("NOTE: If courseoff has not yet updated for the semester, the classes it will fill it with will be for that semester in the PREVIOUS YEAR!");
            l.setLayoutX(30);
            l.setLayoutY(90);
        box.getChildren().add(l);
        l = new Label("Color key: red - class should have sections, but doesn't. Blue - class shouldn't have sections, but does. Note sections will NOT be processed.");
            l.setLayoutX(30);
            l.setLayoutY(115);
        box.getChildren().add(l);
        l = new Label("Yellow - Class should have sections and does. Green - You have registered for a section for this class.");
            l.setLayoutX(30);
            l.setLayoutY(140);
        box.getChildren().add(l);
        l = new Label("Grey - Section does not have sections and shouldn't, or you don't meet the prerequisites");
            l.setLayoutX(30);
            l.setLayoutY(165);
        box.getChildren().add(l);
        
        b = new Button("Mark all as Open");
            b.setPrefWidth(150);
            b.setLayoutX(350);
            b.setLayoutY(50);
        b.setOnAction((ev)->{
            for(Course course : Course.existing.values()){
                // The length check comes first, so with && `sessions[0]` is never read on an empty
                // array. Each section's `open` is set to its `display` flag, so hidden sections
                // become closed. Nothing is redrawn because only flags change.
                if(course.sessions.length>0&&course.sessions[0]>0&&course.canTake()){
                    for(Section section : course.sections){
                        section.open = section.display;
                    }
                }
            }
        });
        box.getChildren().add(b);
        for(Course course : Course.existing.values()){
            b = new Button(course.hdr+" "+course.dddd);
                // Styles apply only to courses with slots that `canTake()`, and the first matching
                // branch wins. The order is: no sections though `sessions[0]` > 0, then sections
                // though `sessions[0]` is 0, then registered, then `sessions[0]` > 0. For example,
                // a registered course with sections and `sessions[0]`=2 gets the third style.
                // Other courses keep the default look.
                if(course.sessions.length>0&&course.canTake()){
                    if(course.sections.size()==0&&course.sessions[0]>0){
                        b.setStyle("-fx-base: #e7b6c9;");
                    } else if(course.sections.size()>0&&course.sessions[0]==0){
                        b.setStyle("-fx-base: #c7c6e9;");
                    } else if(Statics.registeredCourses.contains(course)){
                        b.setStyle("-fx-base: #b6e7c9;");
                    } else if(course.sessions[0]>0){
                        b.setStyle("-fx-base: #e6e7b9;");
                    }
                }
                b.setPrefWidth(100);
                b.setLayoutX(50+100*(buttonnum%9));
                b.setLayoutY(200+30*(buttonnum/9));
                b.setOnAction((ev)->{
                    loadSectionEditor(course);
                });
            box.getChildren().add(b);
            buttonnum++;
        }
    }
    /**
     * Edits one section's letter, id, professor, open and registered state, and its meeting times.
     * A null `s` means a new section built locally below with a key such as "cs1332". Only the +
     * handler adds a new section to the course, and only once its blank row parses. Done and −
     * just update the local object, so Done on a new section never adds it.
     */
    public static void loadTimeEditor(Course course, Section s){
        box.getChildren().clear();

        String letter = s==null?"L#":s.letter;
        String id = s==null?"#####":s.id;
        String professor = s==null?"TBA":s.professor;
        // A new section starts as Open and unregistered.
        boolean open = s==null||s.open;
        boolean registered = s!=null&&s.registered;
        // For an existing section this is its own list, read only to build rows. The handlers
        // assign `section.times` a freshly built list.
        ArrayList<Time> times = s==null?new ArrayList<>():s.times;

        Section section = s==null?new Section("","","",true,(course.hdr+course.dddd).toLowerCase()):s;

        TextField letterField = new TextField(letter);
            letterField.setPrefWidth(80);
            letterField.setLayoutX(50);
            letterField.setLayoutY(50);
        box.getChildren().add(letterField);
        Button temp = new Button("Delete");
            temp.setPrefWidth(100);
            temp.setLayoutX(850);
            temp.setLayoutY(50);
            // Removes an existing section and, if it was registered, takes the course out of
            // `registeredCourses`. A new section has nothing to remove.
            temp.setOnAction((e)->{
                if(s!=null){
                    course.sections.remove(s);
					if(s.registered)Statics.registeredCourses.remove(course);
                }
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);
        ToggleButton registeredButton = new ToggleButton("Registered");
            registeredButton.setSelected(section.registered);
            registeredButton.setPrefWidth(100);
            registeredButton.setLayoutX(50);
            registeredButton.setLayoutY(100);
            // `register` runs as soon as the toggle changes, even for a new section not yet added
            // to the course.
            registeredButton.setOnAction((e)->{
                course.register(section, registeredButton.isSelected());
            });
        box.getChildren().add(registeredButton);
        Button openButton = new Button(open?"Open":"Closed");
            openButton.setPrefWidth(100);
            openButton.setLayoutX(50);
            openButton.setLayoutY(150);
            // Flips `section.open` directly, so no later save step is involved.
            openButton.setOnAction((e)->{
                section.open=!section.open;
                openButton.setText(section.open?"Open":"Closed");
            });
        box.getChildren().add(openButton);
        TextField idField = new TextField(id);
            idField.setPrefWidth(100);
            idField.setLayoutX(200);
            idField.setLayoutY(100);
        box.getChildren().add(idField);
        TextField profField = new TextField(professor);
            profField.setPrefWidth(300);
            profField.setLayoutX(600);
            profField.setLayoutY(100);
        box.getChildren().add(profField);
        
		// A `Time`'s day value indexes this array, so it must be 0..4.
		String[] dayname = new String[]{"M","T","W","R","F"};
        //one row of fields per meeting time: day, start, end and location
        ArrayList<ArrayList<TextField>> stuff = new ArrayList<>();
        for(int t = 0; t < times.size(); t++){
            int n = t;
            ArrayList<TextField> s2 = new ArrayList<>();
            stuff.add(s2);


            TextField field = new TextField(dayname[times.get(t).day]);
                field.setPrefWidth(100);
                field.setLayoutX(200);
                field.setLayoutY(150+50*t);
            s2.add(field);
            field = new TextField(Time.string(times.get(t).start));
                field.setPrefWidth(100);
                field.setLayoutX(325);
                field.setLayoutY(150+50*t);
            s2.add(field);
            field = new TextField(Time.string(times.get(t).end));
                field.setPrefWidth(100);
                field.setLayoutX(450);
                field.setLayoutY(150+50*t);
            s2.add(field);
            field = new TextField(times.get(t).location+" "+times.get(t).number);
                field.setPrefWidth(300);
                field.setLayoutX(575);
                field.setLayoutY(150+50*t);
            s2.add(field);
            
            box.getChildren().addAll(s2);
			
            Button minus = new Button("-");
                minus.setPrefWidth(50);
                minus.setLayoutX(900);
                minus.setLayoutY(150+50*t);
                // Validates the letter like +: letters, optional spaces, optional digits. It is
                // stored uppercase without spaces, so "a 1" becomes "A1", while the default "L#"
                // fails and is reset. Times are rebuilt from every row, and a row that throws
                // keeps the old time at that index. Then index `n` is removed, which is
                // `ArrayList.remove(int)` because `n` is an int, and the screen is redrawn.
                minus.setOnAction((e)->{
                    if(letterField.getText().matches("[a-zA-Z]+ *\\d*")){
						section.letter=letterField.getText().toUpperCase().replaceAll(" ","");
						section.professor=profField.getText();
						section.id=idField.getText();
						ArrayList<Time> t2 = new ArrayList<>();
                        for(int i = 0; i < stuff.size(); i++){
                            try{
                                Time.addAll(t2, section, stuff.get(i));
                            } catch (Exception ex){
                                t2.add(section.times.get(i));
                            }
						}
                        t2.remove(n);
						section.times=t2;
						loadTimeEditor(course,section);
					}else{
						letterField.setText("L#");
					}
                });
            box.getChildren().add(minus);
        }
		// The blank row goes just below the existing rows, at position `times.size()`.
		int blankid = times.size();
		ArrayList<TextField> blank = new ArrayList<>();
        TextField field = new TextField("");
            field.setPrefWidth(100);
            field.setLayoutX(200);
            field.setLayoutY(150+50*blankid);
        blank.add(field);
            field = new TextField("");
            field.setPrefWidth(100);
            field.setLayoutX(325);
            field.setLayoutY(150+50*blankid);
			blank.add(field);
            field = new TextField("");
            field.setPrefWidth(100);
            field.setLayoutX(450);
            field.setLayoutY(150+50*blankid);
            blank.add(field);
            field = new TextField("");
            field.setPrefWidth(300);
            field.setLayoutX(575);
            field.setLayoutY(150+50*blankid);
			blank.add(field);

		box.getChildren().addAll(blank);
        Button plus = new Button("+");
            plus.setPrefWidth(50);
            plus.setLayoutX(900);
            plus.setLayoutY(150+50*blankid);
            // Saves the existing rows exactly as − does, then parses the blank row into the same
            // list. If that throws, nothing more happens and the screen is not redrawn, although
            // the existing-row edits are already stored. Only a successful parse adds a new
            // section to the course.
            plus.setOnAction((e)->{
                if(letterField.getText().matches("[a-zA-Z]+ *\\d*")){
					section.letter=letterField.getText().toUpperCase().replaceAll(" ","");
					section.professor=profField.getText();
					section.id=idField.getText();
					ArrayList<Time> t2 = new ArrayList<>();
					for(int i = 0; i < stuff.size(); i++){
						try{
							Time.addAll(t2, section, stuff.get(i));
						} catch (Exception ex){
							t2.add(section.times.get(i));
						}
					}
					section.times=t2;
                    try{
						Time.addAll(t2, section, blank);
						section.times=t2;
						if(s==null)course.addSection(section);
						loadTimeEditor(course,section);
					} catch (Exception ex)
                    {}
				}else{
					letterField.setText("L#");
				}
            });
        box.getChildren().add(plus);




        Button done = new Button("Done");
            done.setPrefWidth(100);
            done.setLayoutX(450);
            done.setLayoutY(50);
            // Done does not check the letter pattern. It saves the letter, professor, id and rows,
            // then returns to the section list.
            done.setOnAction((e)->{
                section.letter=letterField.getText().toUpperCase().replaceAll(" ","");
                section.professor=profField.getText();
                section.id=idField.getText();
                ArrayList<Time> t2 = new ArrayList<>();
                for(int i = 0; i < stuff.size(); i++){
                    try{
                        Time.addAll(t2, section, stuff.get(i));
                    } catch (Exception ex){
                        t2.add(section.times.get(i));
                    }
                }
                section.times=t2;
                loadSectionEditor(course);
            });
        box.getChildren().add(done);
    }
    /**
     * A paste screen. Done with more than 3 characters empties `course.sections` and then calls
     * `Buzzport.apply` with the text. Any exception is ignored, so the sections may end up partly
     * filled or empty. Shorter text leaves the sections untouched, and Back discards the text.
     */
    public static void loadBuzzport(Course course){
        box.getChildren().clear();
        //create textarea
        TextArea ta = new TextArea();
            ta.setPrefWidth(900);
            ta.setPrefHeight(650);
            ta.setLayoutX(50);
            ta.setLayoutY(50);
        box.getChildren().add(ta);
        Button temp = new Button("Done");
            temp.setPrefWidth(100);
            temp.setLayoutX(850);
            temp.setLayoutY(700);
            temp.setOnAction((e)->{
                // With 3 or fewer characters the existing sections are kept and the screen simply
                // returns.
                if(ta.getText().length()>3){
                    course.sections = new ArrayList<>();
                    try{Buzzport.apply(ta.getText(), course);} catch (Exception ex){}
                }
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);
        temp = new Button("Back");
            temp.setPrefWidth(100);
            temp.setLayoutX(50);
            temp.setLayoutY(700);
            temp.setOnAction((e)->{
                loadSectionEditor(course);
            });
        box.getChildren().add(temp);
        
        
    }
        
    

    /**
     * Saves under the name "_last", waits 1000 ms, then ends the JVM. Exceptions from saving or
     * sleeping are ignored, so the exit happens either way. Unlike the screens, this is an
     * instance method.
     */
    public void stop(){
        try{
            FileManager.save("_last");
            Thread.sleep(1000);
        } catch (Exception e){}
        System.exit(0);
    }

}
