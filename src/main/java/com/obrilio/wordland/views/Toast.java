/*
 * Shows a short coloured banner that slides down from above the top edge of a stage, stays for
 * three seconds, then slides back up and removes itself. setToast must run before show, since show
 * returns early while no label exists. dismiss is reached only from the end of the show action
 * sequence.
 */
package com.obrilio.wordland.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obrilio.wordland.WordLandGame;
import com.obrilio.wordland.WordLandStyles;
import com.obrilio.wordland.utils.Utils;

public class Toast {
    private WordLandGame game;
    private Stage stage;
    /**
     * Built by setToast and then read by show and dismiss.
     */
    private Label label;

    public enum Style {
        INFO, ERROR
    }

    public Toast(WordLandGame game, Stage stage) {
        this.stage = stage;
        this.game = game;
    }

    public void setToast(String text, Style style) {

        Color color;
        // Only INFO is green; every other value, including ERROR and null, falls through to red.
        if (style == Style.INFO)
            color = new Color(0x68B45CFF);
        else
            color = new Color(0xDF343DFF);

        Label.LabelStyle labelStyle = WordLandStyles.getLabelStyle(game, Color.WHITE, color,
                Utils.getHelveticaRegularFont(game));
        // Three leading spaces are put in front of the text before it goes into the label.
        String s = "   " + text;
        label = new Label(s, labelStyle);
        label.setFontScale(0.8f);
        label.setAlignment(Align.center);
    }

    public void show() {
        // Returns quietly if there is no stage or setToast has not been called.
        if (stage == null || label == null)
            return;

        stage.addActor(label);

        // Starts 10 px above the top edge and spans the stage width at 50 dp tall. It then slides
        // until its top meets the stage top over 0.4 s.
        label.setPosition(0, stage.getHeight() + 10);
        label.setSize(stage.getWidth(), 50 * game.density);

        label.addAction(Actions.sequence(
                Actions.moveTo(0, stage.getHeight() - label.getHeight(), 0.4f),
                Actions.delay(3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                })
        ));
    }

    /**
     * Moves the label off screen, then removes it from the stage.
     */
    private void dismiss() {
        if (label == null || stage == null)
            return;
        // Moves the label 100 px above the top first, so it leaves the view before removal.
        label.addAction(Actions.sequence(
                Actions.moveTo(0, stage.getHeight() + 100, 0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        label.remove();
                    }
                })
        ));
    }

}
