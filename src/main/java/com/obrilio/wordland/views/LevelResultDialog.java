/*
 * Builds the end-of-level result dialog as a scene2d Dialog whose content is one fixed-size
 * WidgetGroup, with every child placed by absolute coordinates scaled by the screen density. The
 * single static factory first shows the stored profile level and percent on a two-layer progress
 * bar. It then recomputes level and percent from the unlocked word count and animates the filled
 * layer toward the new width. An unfinished game gets time, star-word and word-count rows plus a
 * start button, while a finished game gets a title, a words-and-score summary and an exit button.
 * Both buttons clear a shared static flag, call the optional listener and remove the dialog, and
 * build itself never adds the dialog to a stage.
 */
package com.obrilio.wordland.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obrilio.wordland.BaseGameScreen;
import com.obrilio.wordland.MenuScreen;
import com.obrilio.wordland.WordLandStyles;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;
import com.obrilio.wordland.utils.Utils;

/**
 * Holds only static state and a static factory; the shown code never creates an instance.
 */
public class LevelResultDialog {
    /**
     * Shared by every dialog built here: set true on each build and set back to false only when
     * either button is clicked, before the listener runs.
     */
    private static boolean isVisible = false;

    /**
     * Callback fired by whichever button the dialog shows; build accepts a null listener and then
     * just removes the dialog.
     */
    public interface OnStartListener {
        void onNext();
    }

    /**
     * isGameFinish chooses the layout; seconds, wordCount and stars appear only in the unfinished
     * layout, and stars is shown as raw text.
     */
    public static Dialog build(
            final BaseGameScreen baseGameScreen,
            boolean isGameFinish, int seconds, int wordCount, String stars, final OnStartListener onStartListener) {

        isVisible =  true;

        float density = baseGameScreen.getDensity();
        // Leaves a 20 density-unit margin on each side, e.g. game width 480 at density 1.5 gives
        // 480 - 60 = 420.
        final int dialogWidth = (int) (baseGameScreen.getGameWidth() - (40 * density));
        int dialogHeight;
        // The finished layout has no stat rows, so it gets the shorter 300-unit height instead of
        // 340.
        if (isGameFinish)
            dialogHeight = (int) (300 * density);
        else
            dialogHeight = (int) (340 * density);
        Window.WindowStyle windowStyle = WordLandStyles.getDialogStyle(baseGameScreen.getWordLandGame(), dialogWidth, dialogHeight, new Color(0x263238FF));
        final Dialog dialog = new Dialog("", windowStyle);
        dialog.setStyle(windowStyle);

        WidgetGroup widgetGroup = new WidgetGroup();
        widgetGroup.setFillParent(true);
        // Every widget below is positioned inside this group from its bottom-left corner, so
        // changing dialogWidth or dialogHeight moves all of them.
        dialog.getContentTable().add(widgetGroup).width(dialogWidth).height(dialogHeight);

        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        levelLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
        levelLabelStyle.fontColor = Color.WHITE;

        Label.LabelStyle levelPercentLabelStyle = new Label.LabelStyle();
        levelPercentLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
        levelPercentLabelStyle.fontColor = new Color(0x38D2CCFF);

        Texture texture;
        // Uses the asset manager's texture when it is already loaded, otherwise constructs one
        // directly from the file; each icon below repeats this pattern.
        if (baseGameScreen.getWordLandGame().manager.isLoaded("level_bg.png"))
            texture = baseGameScreen.getWordLandGame().manager.get("level_bg.png", Texture.class);
        else
            texture = new Texture("level_bg.png");
        Image levelImage = new Image(texture);
        widgetGroup.addActor(levelImage);
        // Centres the 80-unit badge horizontally: its left edge sits at half the width minus 40
        // units.
        levelImage.setPosition((dialogWidth / 2) - (40 * density), dialogHeight - (90 * density));
        levelImage.setSize(80 * density, 80 * density);

        Label levelLabel = new Label("", levelLabelStyle);
        widgetGroup.addActor(levelLabel);
        // Overlays the level number on the badge, with its bottom 5 units above the image's bottom
        // so the text sits slightly higher.
        levelLabel.setPosition((dialogWidth / 2) - (40 * density), dialogHeight - (85 * density));
        levelLabel.setSize(80 * density, 80 * density);
        levelLabel.setAlignment(Align.center);
        levelLabel.setFontScale(1.6f);
        levelLabel.setText(ProfileInfoSharedPreferences.getProfileLevel() + "");

        WidgetGroup widgetGroupLevelProgress = new WidgetGroup();
        widgetGroup.addActor(widgetGroupLevelProgress);
        // The bar group is half the dialog width wide, starting a quarter of the way in and
        // shifted 15 units left.
        widgetGroupLevelProgress.setPosition((dialogWidth / 4) - (15 * density), dialogHeight - (150 * density));
        widgetGroupLevelProgress.setSize(dialogWidth/2, 50 * density);

        // Background track of the bar: a solid pixmap uploaded into a texture, after which the
        // pixmap can be disposed because the texture keeps its own copy.
        Pixmap pixmap = new Pixmap(dialogWidth/2, (int)(8 * density), Pixmap.Format.RGBA8888);
        pixmap.setColor(0x455A64FF);
        pixmap.fill();
        Texture texturePercentFree = new Texture(pixmap);
        pixmap.dispose();
        Image percentFreeImg = new Image(texturePercentFree);
        widgetGroupLevelProgress.addActor(percentFreeImg);
        percentFreeImg.setSize(dialogWidth/2, 8 * density);
        percentFreeImg.setPosition(0 * density, 25 * density);

        Label levelPercentLabel = new Label("", levelPercentLabelStyle);
        widgetGroup.addActor(levelPercentLabel);
        levelPercentLabel.setFontScale(0.8f);
        levelPercentLabel.setPosition(dialogWidth*3/4, dialogHeight - (120*density));
        // The initial fill comes from the stored profile percent, truncated to an int.
        int profileLevelPercent = (int) ProfileInfoSharedPreferences.getProfileLevelPercent();
        levelPercentLabel.setText("% " + profileLevelPercent);
        // Fill width is a fraction of the integer half-width: with dialogWidth 421 the half is
        // 210, and 40 percent gives 84 pixels.
        int width = (int)((dialogWidth/2) * (profileLevelPercent/100f));

        Pixmap pixmapPercentFull = new Pixmap(width, (int)(8 * density), Pixmap.Format.RGBA8888);
        pixmapPercentFull.setColor(0x38D2CCFF);
        pixmapPercentFull.fill();
        Texture texturePercent = new Texture(pixmapPercentFull);
        if (pixmapPercentFull != null)
            pixmapPercentFull.dispose();
        Image percentImg = new Image(texturePercent);
        if (percentImg != null) {
            percentImg.remove();
        }
        widgetGroupLevelProgress.addActor(percentImg);
        percentImg.setPosition(0 * density, 25 * density);
        // The filled layer is added after the track, so it draws on top of it at the same offset.
        percentImg.setSize(width, 8 * density);

        //Level sonuc
        int unlockedWordCount;
        // A logged-in profile uses the stored count; otherwise the game's stats listener supplies
        // the local count.
        if (ProfileInfoSharedPreferences.isLogin())
            unlockedWordCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
        else
            unlockedWordCount = baseGameScreen.getWordLandGame().getProfileStatsListener().getProfileLocalUnLockedWordCount();
        // Level and percent are recomputed from the word count and replace the values shown above.
        int level = MenuScreen.getLevel(unlockedWordCount);
        profileLevelPercent = (int) MenuScreen.getLevelPercent(unlockedWordCount);
        width = (int)((dialogWidth/2) * (profileLevelPercent/100f));

        // The bar keeps its stored-percent width for half a second and then resizes to the
        // recomputed width over another half second, e.g. from 84 to 126 pixels when the percent
        // moves from 40 to 60 at half-width 210. The label and badge text change at once, not with
        // the animation.
        percentImg.addAction(Actions.sequence(Actions.delay(.5f),Actions.sizeTo(width,8 * density,.5f)));
        levelPercentLabel.setText("% " + profileLevelPercent);
        levelLabel.setText(level + "");

        // Unfinished game: three stat rows in the left part of the dialog, then a start button.
        if (!isGameFinish) {

            if (baseGameScreen.getWordLandGame().manager.isLoaded("time_bg.png"))
                texture = baseGameScreen.getWordLandGame().manager.get("time_bg.png", Texture.class);
            else
                texture = new Texture("time_bg.png");
            Image timeImage = new Image(texture);
            widgetGroup.addActor(timeImage);
            // Icons share a column at a quarter of the width minus 45 units; the value labels
            // share a column at a quarter plus 60 units.
            timeImage.setPosition((dialogWidth / 4) - (45 * density), dialogHeight - (190 * density));
            timeImage.setSize(32 * density, 32 * density);

            //Süre
            Label.LabelStyle timeLabelStyle = new Label.LabelStyle();
            timeLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            timeLabelStyle.fontColor = new Color(0xDF343DFF);

            Label timeTitleLabel = new Label("12", timeLabelStyle);
            widgetGroup.addActor(timeTitleLabel);
            timeTitleLabel.setPosition((dialogWidth / 4) - (31 * density), dialogHeight - (188 * density));
            timeTitleLabel.setSize(16 * density, 16 * density);
            timeTitleLabel.setFontScale(0.60f);
            timeTitleLabel.setAlignment(Align.center);

            Label secondsLabel = new Label("0", timeLabelStyle);
            widgetGroup.addActor(secondsLabel);
            secondsLabel.setPosition((dialogWidth / 4) + (60 * density), dialogHeight - (190 * density));
            secondsLabel.setFontScale(0.8f);
            secondsLabel.setAlignment(Align.left);
            secondsLabel.setSize(32 * density, 32 * density);
            // Seconds are shown exactly as passed, with no conversion into minutes.
            secondsLabel.setText(seconds + " Saniye Süre");

            //Yildiz kelimeler

            Table starsTable = new Table();
            starsTable.defaults();
            starsTable.align(Align.left);
            if (baseGameScreen.getWordLandGame().manager.isLoaded("star.png"))
                texture = baseGameScreen.getWordLandGame().manager.get("star.png", Texture.class);
            else
                texture = new Texture("star.png");
            // Always four star icons sharing one texture, whatever the stars value is; the value
            // itself appears only in the label.
            for (int i=0; i<4; i++) {
                Image starImage = new Image(texture);
                starsTable.add(starImage).width(15 * density).height(15 * density).padRight(1*density);
            }
            widgetGroup.addActor(starsTable);
            // Placed 20 units below the time icon, in the same left column.
            starsTable.setPosition((dialogWidth / 4) - (45 * density), dialogHeight - (210 * density));

            Label.LabelStyle starWordsLabelStyle = new Label.LabelStyle();
            starWordsLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            starWordsLabelStyle.fontColor = new Color(0xEFAC0AFF);

            Label starWordsLabel = new Label("0", starWordsLabelStyle);
            widgetGroup.addActor(starWordsLabel);
            starWordsLabel.setPosition((dialogWidth / 4) + (60 * density), dialogHeight - (225 * density));
            starWordsLabel.setFontScale(0.8f);
            starWordsLabel.setAlignment(Align.left);
            starWordsLabel.setSize(32 * density, 32 * density);
            starWordsLabel.setText(stars + " Yıldızlı Kelimeler");

            if (baseGameScreen.getWordLandGame().manager.isLoaded("count_icon.png"))
                texture = baseGameScreen.getWordLandGame().manager.get("count_icon.png", Texture.class);
            else
                texture = new Texture("count_icon.png");
            Image wordCountImage = new Image(texture);
            widgetGroup.addActor(wordCountImage);
            wordCountImage.setPosition((dialogWidth / 4) - (45 * density), dialogHeight - (260 * density));
            wordCountImage.setSize(32 * density, 32 * density);

            Label.LabelStyle wordCountLabelStyle = new Label.LabelStyle();
            wordCountLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            wordCountLabelStyle.fontColor = new Color(0xE67E22FF);

            Label wordCountLabel = new Label("0", wordCountLabelStyle);
            widgetGroup.addActor(wordCountLabel);
            wordCountLabel.setPosition((dialogWidth / 4) + (60 * density), dialogHeight - (260 * density));
            wordCountLabel.setFontScale(0.8f);
            wordCountLabel.setAlignment(Align.left);
            wordCountLabel.setSize(32 * density, 32 * density);
            wordCountLabel.setText(wordCount + " Kelime");


            final TextButton newGameButton = new TextButton("Başla",
                    WordLandStyles.getRectangleButtonStyle(baseGameScreen.getWordLandGame(), new Color(0x009688FF), new Color(0x00796BFF), new Color(Color.WHITE), (int) (dialogWidth - (30 * density)), (int) (42 * density), density));
            widgetGroup.addActor(newGameButton);
            // The button spans the width less 15 units on each side and sits 10 units above the
            // bottom.
            newGameButton.setPosition(15 * density, 10 * density);
            newGameButton.getLabel().setFontScale(0.9f);

            newGameButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The flag is cleared before the callback, so code run from onNext already
                    // sees it as false; the dialog is removed from its parent last.
                    isVisible = false;
                    if (onStartListener != null) {
                        onStartListener.onNext();
                    }
                    dialog.remove();
                }
            });
        }
        else {
            // Finished game: a title, a summary sentence and an exit button, with no stat rows.
            Label.LabelStyle completedLabelStyle = new Label.LabelStyle();
            completedLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            completedLabelStyle.fontColor = new Color(Color.WHITE);

            Label titleLabel = new Label("Tebrikler!", completedLabelStyle);
            widgetGroup.addActor(titleLabel);
            titleLabel.setPosition(0, dialogHeight - (170 * density));
            titleLabel.setSize(dialogWidth, 16 * density);
            titleLabel.setFontScale(1.2f);
            titleLabel.setAlignment(Align.center);

            Label introLabel = new Label("", completedLabelStyle);
            widgetGroup.addActor(introLabel);
            introLabel.setPosition(0, dialogHeight - (220 * density));
            introLabel.setSize(dialogWidth, 16 * density);
            introLabel.setFontScale(0.9f);
            introLabel.setAlignment(Align.center);
            introLabel.setWrap(true);
            long point;
            // The score source follows the same login rule as the word count above.
            if (ProfileInfoSharedPreferences.isLogin())
                point = ProfileInfoSharedPreferences.getProfileScore();
            else
                point = baseGameScreen.getWordLandGame().getProfileStatsListener().getProfileLocalScore();
            // The summary uses the same unlocked word count that drove the progress bar, not the
            // wordCount argument.
            introLabel.setText(unlockedWordCount + " kelimeyi, " + point + " puan toplayarak, buldunuz.");

            final TextButton exitButton = new TextButton("Çıkış",
                    WordLandStyles.getRectangleButtonStyle(baseGameScreen.getWordLandGame(), new Color(0xDF343DFF), new Color(0xAF343DFF), new Color(Color.WHITE), (int) (dialogWidth - (30 * density)), (int) (42 * density), density));
            widgetGroup.addActor(exitButton);
            exitButton.setPosition(15 * density, 10 * density);
            exitButton.getLabel().setFontScale(0.9f);

            exitButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Exit does the same as the start button: flag reset, callback, then removal;
                    // only its text and colours differ.
                    isVisible = false;
                    if (onStartListener != null) {
                        onStartListener.onNext();
                    }
                    dialog.remove();
                }
            });
        }

        // Returned without being shown; the dialog appears only once the caller places it on a
        // stage.
        return dialog;
    }
}
