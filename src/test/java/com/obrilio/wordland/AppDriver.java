package com.obrilio.wordland;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obrilio.wordland.android.WordLandAndroidApplication;

import com.google.android.gms.common.SignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way Android and a user do: launches the activity, runs its frames on the main
 * looper, taps actors of the libGDX stage and presses keys.
 */
public class AppDriver {

    public final ActivityController<WordLandAndroidApplication> controller;
    public final WordLandAndroidApplication activity;

    private AppDriver(ActivityController<WordLandAndroidApplication> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Launches the activity and runs it until the menu shows. */
    public static AppDriver launch() {
        AppDriver app = new AppDriver(Robolectric.buildActivity(WordLandAndroidApplication.class).setup());
        // Waits for both, since being on MenuScreen alone doesn't mean its stage exists yet.
        app.waitFor(() -> app.screen() instanceof MenuScreen && app.stage() != null);
        // Lets the menu run its first frames before a test taps it.
        app.frames(100);
        return app;
    }

    /** Leaves the app: the activity pauses, stops and is destroyed. */
    public void close() {
        // Runs the rest of the lifecycle so a test can launch a fresh activity afterwards, as a
        // restart.
        controller.pause().stop().destroy();
    }

    /** The game's profile preferences, to set a player's state before the app starts. */
    public static SharedPreferences profile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wordland_profile", Context.MODE_PRIVATE);
    }

    /** Answers the sign-in screen the app started: OK signs in, else cancel. */
    public void answerSignIn(boolean ok) {
        frames(16);
        ShadowActivity.IntentForResult started;
        // Skips other activities started for a result until it reaches the sign-in one. It fails
        // if the queue runs out first.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            if (started == null) throw new AssertionError("no sign-in screen started");
        } while (started.intent.getComponent() == null
                || !started.intent.getComponent().getClassName().equals(SignInActivity.class.getName()));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        clickText(signIn.getWindow().getDecorView(), ok ? "OK" : "\u0130ptal");
        // Hands the sign-in activity's result code back to the app, as Android would on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), null);
        frames(100);
    }

    /** Clicks the view that shows this text. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) throw new AssertionError("no view shows " + text);
        // The text matches case-insensitively as a substring, so with several matches the first
        // one found is clicked.
        found.get(0).performClick();
    }

    public static boolean viewShows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The first view of this type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, root before its children; null when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts a game from the menu (the tutorial and the level dialog are taken as seen). */
    public void play() {
        tap("Oyna");
        // Only an unseen tutorial opens here. The first tap moves to page two and the second
        // leaves it for the game.
        if (screen() instanceof TutorialScreen) {
            tap((Actor) field("buttonImg"));
            tap((Actor) field("buttonImg"));
        }
        frames(100);
        // The start button shows only while the level dialog is unseen.
        if (shows("Ba\u015fla")) tap("Ba\u015fla");
        frames(100);
    }

    /** Types a word on the game's keyboard. */
    public void type(String word) {
        for (int i = 0; i < word.length(); i++) {
            tap(word.substring(i, i + 1));
        }
    }

    /** Types a word, sends it and waits until its row is coloured. */
    public void guess(String word) {
        type(word);
        tap("Tamam");
        // Each letter waits 350 ms plus a 200 ms margin; a four-letter word waits 4 × 350 + 200 =
        // 1600 ms.
        runFor(word.length() * 350 + 200);
    }

    public WordLandGame game() {
        return (WordLandGame) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Runs frames for the given time of the main looper's clock. */
    public void frames(long millis) {
        // Advances only the looper's clock; wall-clock time does not pass here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames, letting real time pass too (asset loading and libGDX timers use it). */
    public void waitFor(BooleanSupplier condition) {
        // Gives up after 30 s of real time rather than hanging the test.
        long limit = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > limit) throw new AssertionError("timed out");
            frames(16);
            // The real sleep lets wall-clock-based work move on between frames.
            sleep(5);
        }
    }

    /** Runs frames for this much real time. */
    public void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(16);
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The stage of the screen that shows. */
    public Stage stage() {
        // Reads the screen's private stage field; fails if the screen has none.
        return field("stage");
    }

    /** A field of the screen that shows, such as an image button that has no text. */
    @SuppressWarnings("unchecked")
    public <T> T field(String name) {
        Screen screen = screen();
        // Walks up the class chain, since fields such as hintButton and stage may be declared in a
        // superclass.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(screen);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Every visible text on the stage, in drawing order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(stage().getRoot(), texts, null);
        return texts;
    }

    private static Label collect(Actor actor, List<String> texts, String find) {
        // A hidden actor is skipped with all of its children.
        if (!actor.isVisible()) return null;
        if (actor instanceof Label) {
            String text = ((Label) actor).getText().toString();
            // Empty labels stay out of the list. With find null nothing matches, so the whole tree
            // is walked.
            if (texts != null && !text.isEmpty()) texts.add(text);
            // Whole-text match; the first label in drawing order wins.
            if (text.equals(find)) return (Label) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label found = collect(child, texts, find);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Label label(String text) {
        return collect(stage().getRoot(), null, text);
    }

    public boolean shows(String text) {
        return label(text) != null;
    }

    /** Taps the middle of the actor that shows this text, then runs a frame. */
    public void tap(String text) {
        Label label = label(text);
        if (label == null) throw new AssertionError("no " + text + " in " + texts());
        tap(label);
    }

    public void tap(Actor actor) {
        touch(actor, 0);
    }

    /** Holds the touch this long (real time, as libGDX's gesture timers run) before lifting. */
    public void touch(Actor actor, long holdMillis) {
        // Centre of the actor in stage coordinates, then converted to the Android view's screen
        // pixels.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage().stageToScreenCoordinates(point);
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        // Down and up share this down time, so Android treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        // A frame between down and up lets libGDX register the press.
        frames(16);
        if (holdMillis > 0) runFor(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0));
        frames(32);
    }

    /** Drags across the screen from one x to another at mid-height, in ten steps. */
    public void drag(float fromX, float toX) {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        frames(16);
        // Ten moves of a tenth each, a frame apart, so the pane sees a drag rather than a jump.
        // From 800 to 200 is 60 px per step.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
            frames(16);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // A full second lets a fling finish and the pager settle on a page.
        frames(1000);
    }

    public void back() {
        // Both down and up are sent, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(32);
    }
}
