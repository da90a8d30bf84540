/*
 * Shows a timed popup message on a scene2d stage. setTooltip picks a background texture by color,
 * sizes a group from the stage width and the game's density, and places a wrapped, centered label
 * inside it; show then adds that group to the stage and schedules its fade-in, hold and dismissal.
 * show does nothing until setTooltip has run, because the group is null before then. Each
 * setTooltip call builds a new group, so several tooltips can be on screen at once, each removed
 * by its own action chain.
 */
package com.obrilio.wordland.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.obrilio.wordland.WordLandGame;
import com.obrilio.wordland.utils.Utils;

public class Tooltip {
    /**
     * Null until the first setTooltip, and replaced by each later call.
     */
    private WidgetGroup widgetGroup;
    private Stage stage;
    private WordLandGame game;
    /**
     * Hold time in seconds, read by show when it builds the delay action.
     */
    private float time;

    public enum ToolTipSize {
        NORMAL,
        BIG,
        HUGE
    }

    public enum ToolTipColor {
        GREEN,
        ORANGE,
        YELLOW,
        RED
    }

    public Tooltip(WordLandGame game, Stage stage)
    {
        this.stage = stage;
        this.game = game;
    }

    public void setTooltip(String text, ToolTipColor backgroundColor, ToolTipSize size, float time)
    {
        this.time = time;
        // load background image according to color
        Texture texture;
        // Each color maps to one image file. The asset manager's copy is used when it is loaded;
        // otherwise a new Texture is read straight from the file. The default branch repeats
        // GREEN.
        switch (backgroundColor)
        {
            case GREEN:
                if (game.manager.isLoaded("tooltip.png")) {
                    texture = game.manager.get("tooltip.png", Texture.class);
                }
                else {
                    texture = new Texture("tooltip.png");
                }
                break;
            case ORANGE:
                if (game.manager.isLoaded("tooltip1.png")) {
                    texture = game.manager.get("tooltip1.png", Texture.class);
                }
                else {
                    texture = new Texture("tooltip1.png");
                }
                break;
            case YELLOW:
                if (game.manager.isLoaded("tooltip2.png")) {
                    texture = game.manager.get("tooltip2.png", Texture.class);
                }
                else {
                    texture = new Texture("tooltip2.png");
                }
                break;
            case RED:
                if (game.manager.isLoaded("tooltip3.png")) {
                    texture = game.manager.get("tooltip3.png", Texture.class);
                }
                else {
                    texture = new Texture("tooltip3.png");
                }
                break;
            default:
                if (game.manager.isLoaded("tooltip.png")) {
                    texture = game.manager.get("tooltip.png", Texture.class);
                }
                else {
                    texture = new Texture("tooltip.png");
                }
                break;
        }

        widgetGroup = new WidgetGroup();
        // Width is a fraction of the stage width, and height is a base value times density. For
        // example, with a stage 1080 wide and density 2, NORMAL is 540 by 180, BIG is 675 by 240,
        // and HUGE is about 830.8 by 300.
        if (size == ToolTipSize.NORMAL) {
            widgetGroup.setSize(stage.getWidth() / 2, 90 * game.density);
        }else if(size == ToolTipSize.BIG) {
            widgetGroup.setSize(stage.getWidth() / 1.6f, 120 * game.density);
        }else {
            widgetGroup.setSize(stage.getWidth() / 1.3f, 150 * game.density);
        }

        Image back = new Image(texture);
        widgetGroup.addActor(back);
        // Stretches the background to the group's size.
        back.setFillParent(true);

        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.fontColor = Color.WHITE;
        textStyle.font = Utils.getHelveticaMediumFont(game);

        Label label = new Label(text, textStyle);
        label.setFontScale(0.8f);
        label.setAlignment(Align.center, Align.center);
        label.setWrap(true);
        widgetGroup.addActor(label);
        // The label is inset 11 times density on every side, so it is 22 times density smaller in
        // each dimension. Wrapping needs this width to break lines against.
        label.setSize(widgetGroup.getWidth() - (22 * game.density), widgetGroup.getHeight() - (22 * game.density));
        label.setPosition(11 * game.density, 11 * game.density);
    }

    /**
     * x and y place the group's bottom-left corner in stage coordinates.
     */
    public void show(float x, float y)
    {
        if (stage != null && widgetGroup != null) {
            // Kept for the callback, since the next setTooltip replaces the field.
            final WidgetGroup group = widgetGroup;
            stage.addActor(widgetGroup);
            widgetGroup.setPosition(x, y);

            // Alpha is forced to 0 first so the group starts invisible, then fades to full over
            // one second, holds for the stored time in seconds, then is dismissed.
            widgetGroup.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1.0f, 1.0f), Actions.delay(time),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(group);
                        }
                    })));
        }
    }

    /**
     * The parameter shadows the field, so this acts on the group that was shown even after a later
     * setTooltip has replaced the field. The group fades out over one second and waits another
     * second before it is removed.
     */
    private void dismiss(final WidgetGroup widgetGroup)
    {
        if (widgetGroup != null && stage != null) {
            widgetGroup.addAction(Actions.sequence(Actions.alpha(0, 1.0f), Actions.delay(1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Detaches the group from the stage. Nothing holds it after this.
                            widgetGroup.remove();
                        }
                    })));
        }
    }
}
