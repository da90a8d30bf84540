/*
 * Shows a single-choice list for one stored preference, with one row per entry of values. The
 * constructor builds the whole stage and marks with a check the row whose text equals the value
 * stored under id. Tapping a row moves the check to that row and stores the row's index under id
 * through PreferencesUtils.setPref. Tapping the title bar or pressing the back key hands control
 * to the game's preference screen and then disposes this screen's stage and textures. The
 * constructor also installs the input processor, so the screen takes input as soon as it is
 * created, before show runs.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.Utils;

public class PreferenceDetailScreen extends InputAdapter implements Screen {

    private WordLandGame wordLandGame;
    private Stage stage;
    private float width;
    private float height;
    private float density;

    private Texture bgTexture;
    private Texture preferencesTitleBgTexture;
    private Texture gamePreferencesBgTexture;
    private Texture checkTexture;
    private Texture dividerTexture;
    private Texture backTexture;

    /**
     * Check image of the most recently marked row; a row click hides this one, shows its own and
     * then takes its place.
     */
    private Image selectedCheckImg;

    public PreferenceDetailScreen(final WordLandGame wordLandGame, String title, final String id, final String[] values) {
        this.wordLandGame = wordLandGame;

        // Keeps the Android back key from being handled by the system, so keyDown can route it
        // back to the preference screen.
        Gdx.input.setCatchBackKey(true);

        stage = new Stage();
        // The stage comes first in the multiplexer, so UI actors see touches before this screen;
        // key events the stage leaves unhandled fall through to keyDown.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        density = wordLandGame.density;

        // Full-screen light grey background, added first so every later actor draws over it; the
        // pixmap is freed once its pixels are in the texture.
        Pixmap pixmapBg = WordLandStyles.getRectanglePixmap((int) width, (int) height, new Color(0xe8e8e8ff));
        bgTexture = new Texture(pixmapBg);
        pixmapBg.dispose();

        Image bgImage = new Image(bgTexture);
        bgImage.setSize(width, height);
        bgImage.setFillParent(true);
        stage.addActor(bgImage);

        VerticalGroup root = new VerticalGroup();
        root.setFillParent(true);
        root.align(Align.left);
        root.padBottom(density * 20);
        stage.addActor(root);

        checkTexture = new Texture("check.png");
        checkTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        Label.LabelStyle titleLabelStyle = WordLandStyles.getLabelStyle(new Color(0x333333ff), Utils.getHelveticaRegularFont(wordLandGame));
        Label.LabelStyle titleBoldLabelStyle = WordLandStyles.getLabelStyle(new Color(0x000000ff), Utils.getHelveticaMediumFont(wordLandGame));

        // One-pixel-high strip across the full screen width, reused as the separator image between
        // sections and between rows.
        Pixmap dividerPixmap = WordLandStyles.getRectanglePixmap((int) width, 1, new Color(0xbbbbbbff));
        dividerTexture = new Texture(dividerPixmap);
        dividerPixmap.dispose();

        //Başlık arkaplanı
        Pixmap preferencesTitleBgPixmap = WordLandStyles.getRectanglePixmap((int) width, (int) (50 * density), new Color(0xf4f4f4ff));
        preferencesTitleBgTexture = new Texture(preferencesTitleBgPixmap);
        preferencesTitleBgPixmap.dispose();

        Image preferencesTitleImage = new Image(preferencesTitleBgTexture);

        Stack preferencesTitleStack = new Stack();

        root.addActor(preferencesTitleStack);
        root.addActor(new Image(dividerTexture));

        // The title bar is given a fixed height of 50 * density; with density 2 this is a bar 100
        // px tall across the full width.
        preferencesTitleStack.setPosition(0, 0);
        preferencesTitleStack.setSize(width, 50 * density);

        preferencesTitleStack.addActor(preferencesTitleImage);

        WidgetGroup preferencesTitleVerticalGroup = new WidgetGroup();
        // A tap anywhere in the title bar leaves the screen, not only a tap on the chevron;
        // dispose runs after setScreen, so the next screen is in place before this stage is freed.
        preferencesTitleVerticalGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                wordLandGame.setScreen(wordLandGame.getPreferenceScreen());
                dispose();
            }
        });

        preferencesTitleVerticalGroup.setFillParent(true);
        preferencesTitleStack.addActor(preferencesTitleVerticalGroup);

        //Geri butonu
        backTexture = new Texture("ic_chevron_left_48dp.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image backButton = new Image(backTexture);
        preferencesTitleVerticalGroup.addActor(backButton);
        // The chevron is a 48 * density square at the bar's lower-left corner, which leaves 2 *
        // density of the 50 * density bar above it.
        backButton.setSize(48 * density, 48 * density);
        backButton.setPosition(0, 0);

        Label titleLabel = new Label(title, titleBoldLabelStyle);
        preferencesTitleVerticalGroup.addActor(titleLabel);
        // The title starts at 45 * density, just right of the chevron; with density 2 it sits at x
        // 90, y 24 inside the 100 px bar.
        titleLabel.setPosition(45 * density, 12 * density);


        // The list background is 30 * density tall per value; three values at density 2 give a
        // strip 180 px tall.
        Pixmap gamePreferencesBgPixmap = WordLandStyles.getRectanglePixmap((int) width, (int) ((values.length * 30) * density), Color.WHITE);
        gamePreferencesBgTexture = new Texture(gamePreferencesBgPixmap);
        gamePreferencesBgPixmap.dispose();

        Image gamePreferencesImage = new Image(gamePreferencesBgTexture);
        gamePreferencesImage.setFillParent(true);

        VerticalGroup gamePreferenceTitleVerticalGroup = new VerticalGroup();
        gamePreferenceTitleVerticalGroup.align(Align.left);

        gamePreferenceTitleVerticalGroup.padLeft(20 * density);
        gamePreferenceTitleVerticalGroup.padBottom(10 * density);
        gamePreferenceTitleVerticalGroup.padTop(30 * density);


        root.addActor(gamePreferenceTitleVerticalGroup);
        root.addActor(new Image(dividerTexture));

        Stack gamePreferencesStack = new Stack();
        root.addActor(gamePreferencesStack);
        root.addActor(new Image(dividerTexture));

        gamePreferencesStack.setPosition(0, 0);
        gamePreferencesStack.setSize(width, (int) ((values.length * 30) * density));

        gamePreferencesStack.addActor(gamePreferencesImage);

        VerticalGroup gamePreferencesVerticalGroup = new VerticalGroup();
        gamePreferencesVerticalGroup.setFillParent(true);
        gamePreferencesStack.addActor(gamePreferencesVerticalGroup);

        gamePreferencesVerticalGroup.align(Align.left);
        gamePreferencesVerticalGroup.padLeft(20 * density);


        // Read once here; the loop below matches it against each entry's text.
        String selectedValue = PreferencesUtils.getPref(id);

        for (int i = 0; i < values.length; i++) {

            final Table preferenceVerticalGroup = new Table();
            // The row's name holds its index as text so the click listener can recover which entry
            // was tapped; for example, the third row is named "2".
            preferenceVerticalGroup.setName(i + "");
            preferenceVerticalGroup.padTop(10 * density);
            preferenceVerticalGroup.padBottom(10 * density);
            preferenceVerticalGroup.setWidth(width);

            gamePreferencesVerticalGroup.addActor(preferenceVerticalGroup);
            // Dividers go only between rows, so n values get n - 1 dividers inside the list; the
            // outer separators come from root.
            if (i < values.length - 1)
                gamePreferencesVerticalGroup.addActor(new Image(dividerTexture));

            Label valueLabel = new Label(values[i], titleLabelStyle);
            valueLabel.setFontScale(.9f);
            // The label takes the full width minus 60 * density, which leaves room for the 28 *
            // density check and its 10 * density right padding in the same table row.
            preferenceVerticalGroup.add(valueLabel).width(width - 60 * density);

            final Image checkImg = new Image(checkTexture);
            preferenceVerticalGroup.add(checkImg).height(28 * density).width(28 * density).padRight(10 * density).align(Align.right);

            // A row's check is hidden only when a stored value exists and differs from the row
            // text. If getPref returns null, every row's check is shown and selectedCheckImg ends
            // on the last row, so the first tap hides only that last check.
            if (selectedValue != null && !selectedValue.equals(values[i])) {
                checkImg.setVisible(false);
            } else {

                selectedCheckImg = checkImg;
                checkImg.setVisible(true);
            }

            // The preference is written on every tap, even on the row already marked. The check is
            // moved before the index is parsed, so the display changes even if parsing fails.
            preferenceVerticalGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    try {
                        if (selectedCheckImg != null)
                            selectedCheckImg.setVisible(false);
                        checkImg.setVisible(true);
                        selectedCheckImg = checkImg;

                        // Parsing the row name turns "2" back into index 2; a
                        // NumberFormatException is swallowed, and nothing is stored for that tap.
                        int index = Integer.parseInt(preferenceVerticalGroup.getName());

                        PreferencesUtils.setPref(id, index);
                    } catch (NumberFormatException e) {
                    }


                }
            });
        }

    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key leads to the same place as the title bar: the preference screen takes over,
        // then this screen frees its resources.
        if (keycode == Input.Keys.BACK) {
            wordLandGame.setScreen(wordLandGame.getPreferenceScreen());
            dispose();
        }
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // Only the color buffer is cleared, with whatever clear color is current; the full-screen
        // background image then covers the whole frame.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // The viewport follows the new window size and recentres its camera; the textures keep the
        // sizes measured in the constructor.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Releases the stage and every texture the constructor built.
     */
    @Override
    public void dispose() {

        // Each resource is null-checked before it is freed; an exception is printed and skips
        // every release after it.
        try {
            if (stage != null)
                stage.dispose();
            if (bgTexture != null)
                bgTexture.dispose();
            if (gamePreferencesBgTexture != null)
                gamePreferencesBgTexture.dispose();
            if (preferencesTitleBgTexture != null)
                preferencesTitleBgTexture.dispose();
            if (checkTexture != null)
                checkTexture.dispose();
            if (dividerTexture != null)
                dividerTexture.dispose();
            if (backTexture != null)
                backTexture.dispose();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
