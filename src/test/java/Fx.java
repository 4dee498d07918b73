/*
 * Test helper: starts JavaFX headless (Monocle, set in pom.xml) and Main on a stage, once per JVM
 * (every test class has a JVM of its own), then drives the pane Main draws into on the FX thread.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Fx {

	static Pane box;

	/** Starts Main as the program does; state is loaded from the working directory (target/). */
	static void start() {
		if(box != null) return;
		Platform.startup(() -> {});
		run(() -> {
			Stage stage = new Stage();
			new Main().start(stage);
			box = (Pane) stage.getScene().getRoot();
		});
	}

	/** Empties the shared state and shows the main menu. */
	static void menu() {
		start();
		run(() -> { Statics.resetAll(); box.getChildren().setAll(Main.main); });
	}

	static void run(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		Platform.runLater(() -> {
			try { r.run(); } catch(Throwable t) { error.set(t); }
			done.countDown();
		});
		try { done.await(); } catch(InterruptedException e) { throw new RuntimeException(e); }
		if(error.get() != null) throw new RuntimeException(error.get());
	}

	static List<Node> nodes() {
		return new ArrayList<Node>(box.getChildren());
	}

	/** The texts of the buttons and labels shown, in order. */
	static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for(Node n : nodes()) if(n instanceof Labeled) texts.add(((Labeled) n).getText());
		return texts;
	}

	/** Fires the first button shown with this text. */
	static void fire(String text) {
		fire(text, 0);
	}

	/** Fires the n-th button shown with this text, counting from 0. */
	static void fire(String text, int n) {
		run(() -> {
			int seen = 0;
			for(Node b : nodes()) if(b instanceof ButtonBase && text.equals(((ButtonBase) b).getText()) && seen++ == n) { ((ButtonBase) b).fire(); return; }
			throw new AssertionError("no button " + text + " #" + n + " in " + texts());
		});
	}

	/** Types into the i-th text field shown. */
	static void type(int i, String text) {
		run(() -> fields().get(i).setText(text));
	}

	static List<TextInputControl> fields() {
		List<TextInputControl> fields = new ArrayList<TextInputControl>();
		for(Node n : nodes()) if(n instanceof TextInputControl) fields.add((TextInputControl) n);
		return fields;
	}

}
