/*
 * Builds the result dialog shown when a word ends. It has a level badge and a progress bar that
 * animates from the stored level percent to the percent derived from the current unlocked word
 * count. On success it adds rows for time, star, hint and total points, each counting on its own
 * staggered Timer task with coin sounds. On failure it shows only the level area, an optional ad
 * message and retry and exit buttons. The static isVisible flag is set true on build and false
 * when either button is pressed, and every timer task checks it before touching a label. The
 * Dialog is returned without being shown; the caller puts it on a stage.
 */
package com.obrilio.wordland.views;

import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.utils.Timer;
import com.obrilio.wordland.BaseGameScreen;
import com.obrilio.wordland.MenuScreen;
import com.obrilio.wordland.WordLandStyles;
import com.obrilio.wordland.model.Keyword;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;
import com.obrilio.wordland.utils.Utils;

public class ResultDialog {

    /**
     * Static, so one flag serves every dialog built; each timer task reads it on every tick and
     * does nothing while it is false.
     */
    private static boolean isVisible = false;

    /**
     * Called by the primary button (continue on success, retry on failure) after isVisible is
     * cleared and before the dialog is removed.
     */
    public interface OnNextWordListener {
        void onNext();
    }

    /**
     * Points arrive already computed by the caller; this method only combines them into the total,
     * lays out the widgets and schedules the counting animations.
     */
    public static Dialog build(final BaseGameScreen baseGameScreen, Keyword keyword, final boolean isSuccess, final int wordStarPoint,
                               final int timePoint, int hintPoint, boolean canShowAwardAd, boolean canShowHintAd, boolean foundAtMultiplexer,
                               int multiplexer, final OnNextWordListener onNextWordListener) {
        // Set before any task is scheduled, because the tasks skip their work while the flag is
        // false.
        isVisible = true;

        float density = baseGameScreen.getDensity();

        // Leaves a 20 dp margin on each side; for example, game width 720 at density 2 gives 640.
        int dialogWidth = (int) (baseGameScreen.getGameWidth() - 40 * density);
        float addingHeight = 0;
        // The extra 20 dp makes room for the ad message row whenever either ad flag is set.
        if (canShowAwardAd || canShowHintAd)
            addingHeight = 20 * density;
        int dialogHeight;
        // Success needs room for the score rows: at density 2 with an ad flag, 420*2+40 = 880; a
        // failure dialog would be 260*2+40 = 560.
        if (isSuccess)
            dialogHeight = (int) (420 * density + addingHeight);
        else
            dialogHeight = (int) (260 * density + addingHeight);

        Window.WindowStyle windowStyle = WordLandStyles.getDialogStyle(baseGameScreen.getWordLandGame(), dialogWidth, dialogHeight, new Color(0x263238FF));
        final Dialog dialog = new Dialog("", windowStyle);

        dialog.setStyle(windowStyle);

        // A WidgetGroup does no layout of its own, so every child below is placed with absolute
        // coordinates from the bottom-left, written as dialogHeight minus an offset.
        WidgetGroup widgetGroup = new WidgetGroup();
        widgetGroup.setFillParent(true);
        dialog.getContentTable().add(widgetGroup).width(dialogWidth).height(dialogHeight);

        //labels
        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        levelLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
        levelLabelStyle.fontColor = Color.WHITE;

        Label.LabelStyle levelPercentLabelStyle = new Label.LabelStyle();
        levelPercentLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
        levelPercentLabelStyle.fontColor = new Color(0x38D2CCFF);

        Texture levelTexture;
        // Uses the asset manager's texture if it is already loaded, otherwise loads the file
        // directly; the same pattern repeats for the other images.
        if (baseGameScreen.getWordLandGame().manager.isLoaded("level_bg.png")) {
            levelTexture = baseGameScreen.getWordLandGame().manager.get("level_bg.png", Texture.class);
        } else
            levelTexture = new Texture("level_bg.png");
        Image levelImage = new Image(levelTexture);
        widgetGroup.addActor(levelImage);
        // Centres the 80 dp badge horizontally: half the width minus half the badge.
        levelImage.setPosition((dialogWidth / 2) - 40 * density, dialogHeight - 90 * density);
        levelImage.setSize(80 * density, 80 * density);

        final Label levelLabel = new Label("", levelLabelStyle);
        widgetGroup.addActor(levelLabel);
        levelLabel.setPosition((dialogWidth / 2) - 40 * density, dialogHeight - 85 * density);
        levelLabel.setSize(80 * density, 80 * density);
        levelLabel.setAlignment(Align.center);
        levelLabel.setFontScale(1.6f);
        // Shows the stored level first; it is replaced by newLevel when the count finishes or
        // right away.
        levelLabel.setText("" + ProfileInfoSharedPreferences.getProfileLevel());

        //percent
        WidgetGroup percentGroup = new WidgetGroup();
        widgetGroup.addActor(percentGroup);
        percentGroup.setPosition((dialogWidth / 4) - 15 * density, dialogHeight - 150 * density);
        percentGroup.setSize(dialogWidth / 2, 50 * density);
        // Grey track, half the dialog width and 8 dp tall; the Texture uploads the pixels, so the
        // pixmap can be disposed straight away.
        Pixmap pixmapForPercentFree = new Pixmap(dialogWidth / 2, (int) (8 * density), Pixmap.Format.RGBA8888);
        pixmapForPercentFree.setColor(0x455A64FF);
        pixmapForPercentFree.fill();
        Texture percentFreeBgTexture = new Texture(pixmapForPercentFree);
        pixmapForPercentFree.dispose();
        Image percentFreeBgImg = new Image(percentFreeBgTexture);
        percentGroup.addActor(percentFreeBgImg);
        percentFreeBgImg.setSize(dialogWidth / 2, 8 * density);
        percentFreeBgImg.setPosition(0 * density, 25 * density);

        final Label percentLabel = new Label("", levelPercentLabelStyle);
        widgetGroup.addActor(percentLabel);
        percentLabel.setFontScale(0.8f);
        percentLabel.setPosition((dialogWidth * 3 / 4), dialogHeight - 120 * density);
        // Taken from preferences before this word is counted, so it is the start point of both the
        // bar and the label animation.
        final int percent = (int) ProfileInfoSharedPreferences.getProfileLevelPercent();
        percentLabel.setText("% " + percent);


        // Filled width for the starting percent; for example, dialogWidth 640 gives a 320 track,
        // and 40% gives 128. dialogWidth / 2 is integer division.
        int width = (int) ((dialogWidth / 2) * (percent / 100f));
        Pixmap pixmapForPercentFull = new Pixmap(width, (int) (8 * density), Pixmap.Format.RGBA8888);
        pixmapForPercentFull.setColor(0x38D2CCFF);
        pixmapForPercentFull.fill();
        Texture percentBgTexture = new Texture(pixmapForPercentFull);
        if (pixmapForPercentFull != null)
            pixmapForPercentFull.dispose();
        Image percentBgImg = new Image(percentBgTexture);
        if (percentBgImg != null) {
            percentBgImg.remove();
        }
        percentGroup.addActor(percentBgImg);
        percentBgImg.setPosition(0 * density, 25 * density);
        percentBgImg.setSize(width, 8 * density);

        // Only time and star points are multiplied; hint points are added afterwards. For example,
        // (10 + 20) * 2 + (-5) = 55.
        int tempTotalPoint = timePoint + wordStarPoint;
        if (foundAtMultiplexer)
            tempTotalPoint *= multiplexer;
        tempTotalPoint += hintPoint;
        final int totalPoint = tempTotalPoint;


        // The unlocked count comes from the stored profile when logged in, otherwise from the
        // game's local stats listener.
        int unlockedWordCount;
        if (ProfileInfoSharedPreferences.isLogin())
            unlockedWordCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
        else
            unlockedWordCount = baseGameScreen.getWordLandGame().getProfileStatsListener().getProfileLocalUnLockedWordCount();

        // The new percent and level are derived from the unlocked count, not from the stored
        // values read above.
        int newPercent = (int) MenuScreen.getLevelPercent(unlockedWordCount);
        final int newLevel = MenuScreen.getLevel(unlockedWordCount);

        int newPercentWidth = (int) ((dialogWidth / 2) * (newPercent / 100f));
        // Runs on both the success and failure paths: the bar resizes from the starting width to
        // the new width over 0.5 s, after a 0.5 s wait.
        percentBgImg.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.sizeTo(newPercentWidth, 8 * density, 0.5f)
        ));

        if (isSuccess) {
            // The number of one-percent steps between the old and new values, in either direction.
            int step = Math.abs(newPercent - percent);
            if (step > 0) {
                // Spreads the ticks over 0.5 s so the label keeps pace with the bar's sizeTo.
                float period = 0.5f / step;

                final Timer timer = new Timer();
                // A libGDX repeat count of step runs the task step+1 times, so p shows every value
                // from percent to newPercent inclusive. For example, 40→43 gives step 3, a period
                // of about 0.167 s, and labels 40, 41, 42, 43, with the level switching on 43.
                Timer.schedule(new Timer.Task() {
                    int p = percent;
                    int newP = newPercent;

                    @Override
                    public void run() {
                        try {
                            if (isVisible) {
                                percentLabel.setText("% " + p);
                                if (p == newP) {
                                    levelLabel.setText("" + newLevel);
                                    timer.stop();
                                }
                                // The direction comes from the fixed endpoints, so a drop in
                                // percent counts down.
                                if (newPercent < percent) {
                                    p--;
                                } else {
                                    p++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0.5f, period, step);
            } else {
                // With no change there is nothing to count, so the final values are set directly.
                percentLabel.setText("% " + newPercent);
                levelLabel.setText("" + newLevel);
            }
        } else {
            // Failure skips the counting and shows the final values at once, even though the bar
            // still animates.
            percentLabel.setText("% " + newPercent);
            levelLabel.setText("" + newLevel);
        }


        if (isSuccess) {

            Texture timeTexture;
            if (baseGameScreen.getWordLandGame().manager.isLoaded("time_bg.png")) {
                timeTexture = baseGameScreen.getWordLandGame().manager.get("time_bg.png", Texture.class);
            } else
                timeTexture = new Texture("time_bg.png");
            Image timeImage = new Image(timeTexture);
            widgetGroup.addActor(timeImage);
            timeImage.setPosition((dialogWidth / 4) - 15 * density, dialogHeight - 190 * density);
            timeImage.setSize(32 * density, 32 * density);

            Label.LabelStyle timeLabelStyle = new Label.LabelStyle();
            timeLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            timeLabelStyle.fontColor = new Color(0xDF343DFF);

            final Label timeLabel = new Label("12", timeLabelStyle);
            widgetGroup.addActor(timeLabel);
            timeLabel.setPosition((dialogWidth / 4) - 1 * density, dialogHeight - 188 * density);
            timeLabel.setSize(16 * density, 16 * density);
            timeLabel.setFontScale(0.6f);
            timeLabel.setAlignment(Align.center);

            final Label timePointLabel = new
                    Label("0", timeLabelStyle);
            widgetGroup.addActor(timePointLabel);
            timePointLabel.setPosition((dialogWidth / 4) + 125 * density, dialogHeight - 190 * density);
            timePointLabel.setFontScale(1.2f);
            timePointLabel.setAlignment(Align.center);
            timePointLabel.setSize(32 * density, 32 * density);

            // The multiplier mark appears only when the multiplier was applied, matching the
            // multiplication in the total.
            if (foundAtMultiplexer) {
                final Label timeMultiplexerLabel = new
                        Label("0", timeLabelStyle);
                widgetGroup.addActor(timeMultiplexerLabel);
                timeMultiplexerLabel.setPosition((dialogWidth / 4) + 175 * density, dialogHeight - 190 * density);
                timeMultiplexerLabel.setFontScale(1f);
                timeMultiplexerLabel.setAlignment(Align.center);
                timeMultiplexerLabel.setSize(32 * density, 32 * density);

                timeMultiplexerLabel.setText("x " + multiplexer);
            }

            // This guard also prevents a division by zero in the period.
            if (timePoint > 0) {
                float periodForTimePoint = 1f / timePoint;

                final Timer timerForTimePoint = new Timer();
                // Starts at 1 s and runs timePoint+1 ticks, showing 0 through timePoint over about
                // one second. The coin sound plays on 0, 3, 6 and so on.
                Timer.schedule(new Timer.Task() {
                    int p = 0;

                    @Override
                    public void run() {
                        try {
                            if (isVisible) {
                                timePointLabel.setText("" + p);
                                if (p % 3 == 0) {
                                    baseGameScreen.playCoinSound();
                                }
                                p++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1f, periodForTimePoint, timePoint);
            }


            //stars
            Table starsTable = new Table();
            starsTable.defaults();
            starsTable.align(Align.left);

            Texture starTexture;
            if (baseGameScreen.getWordLandGame().manager.isLoaded("star.png")) {
                starTexture = baseGameScreen.getWordLandGame().manager.get("star.png", Texture.class);
            } else
                starTexture = new Texture("star.png");

            // One filled star for each point of keyword.star.
            for (int i = 0; i < keyword.star; i++) {
                Image starImage = new Image(starTexture);
                starsTable.add(starImage).width(15 * density).height(15 * density).padRight(1 * density);
            }

            // Pads the row to four slots with disabled stars; 3 stars add one, and 4 or more add
            // none.
            int count = 4 - keyword.star;
            if (count > 0) {
                Texture starDisableTexture;
                if (baseGameScreen.getWordLandGame().manager.isLoaded("star_disable.png")) {
                    starDisableTexture = baseGameScreen.getWordLandGame().manager.get("star_disable.png", Texture.class);
                } else
                    starDisableTexture = new Texture("star_disable.png");

                for (int i = 0; i < count; i++) {
                    Image starImage = new Image(starDisableTexture);
                    starsTable.add(starImage).width(15 * density).height(15 * density).padRight(1 * density);
                }
            }
            widgetGroup.addActor(starsTable);
            starsTable.setPosition((dialogWidth / 4) - 15 * density, dialogHeight - 210 * density);


            Label.LabelStyle wordStarLabelStyle = new Label.LabelStyle();
            wordStarLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            wordStarLabelStyle.fontColor = new Color(0xEFAC0AFF);

            final Label wordStarPointLabel = new
                    Label("0", wordStarLabelStyle);
            widgetGroup.addActor(wordStarPointLabel);
            wordStarPointLabel.setPosition((dialogWidth / 4) + 125 * density, dialogHeight - 225 * density);
            wordStarPointLabel.setFontScale(1.2f);
            wordStarPointLabel.setAlignment(Align.center);
            wordStarPointLabel.setSize(32 * density, 32 * density);

            if (foundAtMultiplexer) {
                final Label wordStarMultiplexerLabel = new
                        Label("0", wordStarLabelStyle);
                widgetGroup.addActor(wordStarMultiplexerLabel);
                wordStarMultiplexerLabel.setPosition((dialogWidth / 4) + 175 * density, dialogHeight - 225 * density);
                wordStarMultiplexerLabel.setFontScale(1f);
                wordStarMultiplexerLabel.setAlignment(Align.center);
                wordStarMultiplexerLabel.setSize(32 * density, 32 * density);

                wordStarMultiplexerLabel.setText("x " + multiplexer);
            }

            // Starts at 2.5 s, after the time counter, which started at 1 s and takes about one
            // second.
            if (wordStarPoint != 0) {
                float periodForWordStarPoint = 1f / wordStarPoint;

                final Timer timerForWordStarPoint = new Timer();
                Timer.schedule(new Timer.Task() {
                    int p = 0;

                    @Override
                    public void run() {
                        try {
                            if (isVisible) {
                                wordStarPointLabel.setText("" + p);
                                if (p % 3 == 0) {
                                    baseGameScreen.playCoinSound();
                                }
                                p++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2.5f, periodForWordStarPoint, wordStarPoint);
            }


            Texture hintTexture;
            if (baseGameScreen.getWordLandGame().manager.isLoaded("hint_icon.png")) {
                hintTexture = baseGameScreen.getWordLandGame().manager.get("hint_icon.png", Texture.class);
            } else
                hintTexture = new Texture("hint_icon.png");
            Image hintImage = new Image(hintTexture);
            widgetGroup.addActor(hintImage);
            hintImage.setPosition((dialogWidth / 4) - 15 * density, dialogHeight - 260 * density);
            hintImage.setSize(32 * density, 32 * density);

            Label.LabelStyle hintLabelStyle = new Label.LabelStyle();
            hintLabelStyle.font = Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame());
            hintLabelStyle.fontColor = new Color(0xE67E22FF);

            final Label hintPointLabel = new
                    Label("0", hintLabelStyle);
            widgetGroup.addActor(hintPointLabel);
            hintPointLabel.setPosition((dialogWidth / 4) + 125 * density, dialogHeight - 260 * density);
            hintPointLabel.setFontScale(1.2f);
            hintPointLabel.setAlignment(Align.center);
            hintPointLabel.setSize(32 * density, 32 * density);

            // The period and repeat count use the absolute value, but p decrements, so the label
            // always ends at minus |hintPoint|. For example, hintPoint -5 shows 0, -1, ... -5,
            // starting at 3.5 s.
            if (hintPoint != 0) {
                float periodForHintPoint = 1f / Math.abs(hintPoint);

                final Timer timerForHintPoint = new Timer();
                Timer.schedule(new Timer.Task() {
                    int p = 0;

                    @Override
                    public void run() {
                        try {
                            if (isVisible) {
                                hintPointLabel.setText("" + p);
                                if (p % 3 == 0) {
                                    baseGameScreen.playCoinSound();
                                }
                                p--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3.5f, periodForHintPoint, Math.abs(hintPoint));
            }

            Label howPointsTitleLabel = new Label("Kazanılan Puan", levelLabelStyle);
            widgetGroup.addActor(howPointsTitleLabel);
            howPointsTitleLabel.setPosition((dialogWidth / 4) - 15 * density, dialogHeight - 300 * density);
            howPointsTitleLabel.setFontScale(0.8f);

            final Label totalPointLabel = new Label("0", levelLabelStyle);
            widgetGroup.addActor(totalPointLabel);
            totalPointLabel.setPosition((dialogWidth / 4) + 125 * density, dialogHeight - 300 * density);
            totalPointLabel.setFontScale(1.3f);
            totalPointLabel.setAlignment(Align.center);
            totalPointLabel.setSize(32 * density, 32 * density);

            // Starts at 4.5 s, after the other counts. Like the hint count, a negative total counts
            // downward, with the abs as its repeat count.
            if (totalPoint != 0) {
                // For example, a total of 55 runs 56 ticks, about 18 ms apart, ending on 55.
                float periodForTotalPoint = 1f / Math.abs(totalPoint);

                final Timer timerForTotalPoint = new Timer();
                Timer.schedule(new Timer.Task() {
                    int p = 0;

                    @Override
                    public void run() {
                        try {
                            if (isVisible) {
                                totalPointLabel.setText("" + p);
                                if (p % 3 == 0) {
                                    baseGameScreen.playCoinSound();
                                }
                                p += Integer.signum(totalPoint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 4.5f, periodForTotalPoint, Math.abs(totalPoint));
            }


            // When both flags are set, the award ad message is chosen.
            if (canShowAwardAd || canShowHintAd) {
                String message;
                if (canShowAwardAd) {
                    message = "Sıradaki reklama tıkla, 50 puanı kap!";
                } else {
                    message = "Sıradaki reklama tıkla, İpucu kap!";
                }

                // Loaded from file every time rather than through the asset manager; linear
                // filtering smooths the 24 dp scaling.
                Texture texture = new Texture("warning.png");
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image image = new Image(texture);
                widgetGroup.addActor(image);
                image.setSize(24 * density, 24 * density);
                // Sits above the continue button, whose top edge is 62 + 42 = 104 dp.
                image.setPosition(10 * density, 115 * density);

                Label infoLabel = new Label(message, WordLandStyles.getLabelStyle(new Color(0xD35400FF), Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame())));
                infoLabel.setFontScale(0.7f);
                widgetGroup.addActor(infoLabel);
                infoLabel.setPosition(40 * density, 120 * density);
                infoLabel.setWrap(true);

            }

            TextButton newGameButton = new TextButton("Devam", WordLandStyles.getRectangleButtonStyle(baseGameScreen.getWordLandGame(),
                    new Color(0x009688FF), new Color(0x00796BFF), new Color(0xFFFFFFFF), (int) (dialogWidth - 30 * density), (int) (42 * density), density));
            widgetGroup.addActor(newGameButton);
            newGameButton.setPosition(15 * density, 62 * density);
            newGameButton.getLabel().setFontScale(0.8f);
            // The flag is cleared first so pending ticks stop updating; then the listener is
            // notified and the dialog is removed.
            newGameButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    isVisible = false;
                    if (onNextWordListener != null)
                        onNextWordListener.onNext();
                    dialog.remove();
                }
            });
        } else {

            // Same message logic as on success, but the icon sits at 120 dp instead of 115.
            if (canShowAwardAd || canShowHintAd) {
                String message;
                if (canShowAwardAd) {
                    message = "Sıradaki reklama tıkla, 50 puanı kap!";
                } else {
                    message = "Sıradaki reklama tıkla, İpucu kap!";
                }


                Texture texture = new Texture("warning.png");
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image image = new Image(texture);
                widgetGroup.addActor(image);
                image.setSize(24 * density, 24 * density);
                image.setPosition(10 * density, 120 * density);

                Label infoLabel = new Label(message, WordLandStyles.getLabelStyle(new Color(0xD35400FF), Utils.getHelveticaBoldFont(baseGameScreen.getWordLandGame())));
                infoLabel.setFontScale(0.7f);
                widgetGroup.addActor(infoLabel);
                infoLabel.setPosition(40 * density, 120 * density);
                infoLabel.setWrap(true);

            }

            // Behaves exactly like the success button; only the caption differs.
            TextButton newGameButton = new TextButton("Tekrar Dene", WordLandStyles.getRectangleButtonStyle(baseGameScreen.getWordLandGame(),
                    new Color(0x009688FF), new Color(0x00796BFF), new Color(0xFFFFFFFF), (int) (dialogWidth - 30 * density), (int) (42 * density), density));
            widgetGroup.addActor(newGameButton);
            newGameButton.setPosition(15 * density, 62 * density);
            newGameButton.getLabel().setFontScale(0.8f);
            newGameButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    isVisible = false;
                    if (onNextWordListener != null)
                        onNextWordListener.onNext();
                    dialog.remove();
                }
            });

        }

        // Present on both paths, at the bottom below the primary button.
        TextButton exitButton = new TextButton("Çıkış", WordLandStyles.getRectangleButtonStyle(baseGameScreen.getWordLandGame(),
                new Color(0xDF343DFF), new Color(0xAF343DFF), new Color(0xFFFFFFFF), (int) (dialogWidth - 30 * density), (int) (42 * density), density));
        widgetGroup.addActor(exitButton);
        exitButton.setPosition(15 * density, 10 * density);
        exitButton.getLabel().setFontScale(0.9f);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closes the dialog and sends a BACK key to the screen; onNext is not called on
                // this path.
                isVisible = false;
                dialog.remove();
                baseGameScreen.keyDown(Input.Keys.BACK);
            }
        });


        return dialog;
    }

}
