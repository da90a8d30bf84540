/*
 * Builds the settings screen. It has a title bar that returns to the menu, and a game-settings
 * section with a keyboard row that opens PreferenceDetailScreen and a sound-effect switch that is
 * saved on every toggle. The constructor only stores the game; show rebuilds the stage, textures
 * and input processor on each call, and dispose frees them. The back key and the title bar both
 * switch to the menu screen, dispose this screen and call System.gc. Because show reads the stored
 * keyboard type each time, the row's summary reflects a choice made on the detail screen once this
 * screen is shown again.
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.Utils;

public class PreferenceScreen extends InputAdapter implements Screen {


    /**
     * Summary under the keyboard row; its text is the keyboard type name at the stored index, read
     * again on each show.
     */
    private Label keyboardTypeSummaryLabel;
    private Label fpsLabel;
    private Stage stage;
    private float width;
    private float height;
    private float density;

    private Texture bgTexture;
    private Texture gamePreferencesBgTexture;
    private Texture preferencesTitleBgTexture;
    private Texture dividerTexture;
    private Texture backTexture;


    private WordLandGame wordLandGame;


    /**
     * Only stores the game. show must run before render or resize, because the stage is created
     * there.
     */
    public PreferenceScreen(WordLandGame wordLandGame) {
        this.wordLandGame = wordLandGame;
    }


    @Override
    public boolean keyDown(int keycode) {

        // Back returns to the menu. dispose frees this screen's stage and textures after the menu
        // is set, and System.gc asks the JVM to collect the released objects.
        if (keycode == Input.Keys.BACK) {
            wordLandGame.setScreen(wordLandGame.getMenuScreen());
            dispose();
            System.gc();
        }

        return false;
    }


    /**
     * A fresh stage and input multiplexer are created each time the screen is shown, so the input
     * processor always points at the current stage. The stage and textures of a previous show that
     * was not disposed, as on a return from the detail screen, are freed first.
     */
    @Override
    public void show() {

        if (stage != null)
            dispose();

        Gdx.input.setCatchBackKey(true);

        stage = new Stage();
        InputMultiplexer multiplexer = new InputMultiplexer();
        // UI actors see input before keyDown; only keys the stage leaves unhandled reach the
        // back-key check.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();

        density = wordLandGame.density;

        // Textures are sized from the screen size read at this show, so a later show picks up a
        // changed size.
        Pixmap pixmapBg = WordLandStyles.getRectanglePixmap((int) width, (int) height, new Color(0xe8e8e8ff));
        bgTexture = new Texture(pixmapBg);
        pixmapBg.dispose();

        Image bgImage = new Image(bgTexture);
        bgImage.setSize(width, height);
        bgImage.setFillParent(true);
        stage.addActor(bgImage);

        // The container stacks three rows: the title bar, a divider, and then root, which takes
        // the remaining space.
        Table container = new Table();
        container.setFillParent(true);
        stage.addActor(container);

        // root does not fill its parent; its size comes from the container cell added at the end
        // of show.
        VerticalGroup root = new VerticalGroup();
        root.align(Align.left);
        root.padBottom(density * 20);

        CheckBox.CheckBoxStyle checkBoxStyle = WordLandStyles.getCheckBoxStyle(wordLandGame);

        Label.LabelStyle titleLabelStyle = WordLandStyles.getLabelStyle(new Color(0x333333ff), Utils.getHelveticaRegularFont(wordLandGame));
        Label.LabelStyle titleBoldLabelStyle = WordLandStyles.getLabelStyle(new Color(0x000000ff), Utils.getHelveticaMediumFont(wordLandGame));
        Label.LabelStyle summaryLabelStyle = WordLandStyles.getLabelStyle(new Color(0x888888ff), Utils.getHelveticaRegularFont(wordLandGame));
        Label.LabelStyle rootTitleLabelStyle = WordLandStyles.getLabelStyle(new Color(0x666666ff), Utils.getHelveticaRegularFont(wordLandGame));

        Pixmap dividerPixmap = WordLandStyles.getRectanglePixmap((int) width, 1, new Color(0xbbbbbbff));
        dividerTexture = new Texture(dividerPixmap);
        dividerPixmap.dispose();


        //Başlık arkaplanı
        Pixmap preferencesTitleBgPixmap = WordLandStyles.getRectanglePixmap((int) width, (int) (50 * density), new Color(0xf4f4f4ff));
        preferencesTitleBgTexture = new Texture(preferencesTitleBgPixmap);
        preferencesTitleBgPixmap.dispose();

        Image preferencesTitleImage = new Image(preferencesTitleBgTexture);

        Stack preferencesTitleStack = new Stack();

        container.add(preferencesTitleStack);
        container.row();
        container.add(new Image(dividerTexture));
        container.row();

        preferencesTitleStack.setPosition(0, 0);
        preferencesTitleStack.setSize(width, 50 * density);

        preferencesTitleStack.addActor(preferencesTitleImage);

        WidgetGroup preferencesTitleVerticalGroup = new WidgetGroup();
        // As on the detail screen, any tap inside the bar goes back; here the target is the menu
        // screen, followed by dispose and a collection request.
        preferencesTitleVerticalGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                wordLandGame.setScreen(wordLandGame.getMenuScreen());
                dispose();
                System.gc();
            }
        });

        preferencesTitleVerticalGroup.setFillParent(true);
        preferencesTitleStack.addActor(preferencesTitleVerticalGroup);

        //Geri butonu
        backTexture = new Texture("ic_chevron_left_48dp.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image backButton = new Image(backTexture);
        preferencesTitleVerticalGroup.addActor(backButton);
        backButton.setSize(48 * density, 48 * density);
        backButton.setPosition(0, 0);

        Label titleLabel = new Label("Ayarlar", titleBoldLabelStyle);
        preferencesTitleVerticalGroup.addActor(titleLabel);
        titleLabel.setPosition(45 * density, 12 * density);


        //Oyun Ayarları Yazısı
        Pixmap gamePreferencesBgPixmap = WordLandStyles.getRectanglePixmap((int) width, (int) (100 * density), Color.WHITE);
        gamePreferencesBgTexture = new Texture(gamePreferencesBgPixmap);
        gamePreferencesBgPixmap.dispose();

        Image gamePreferencesImage = new Image(gamePreferencesBgTexture);
        // The image is stretched to fill its stack, so its on-screen height follows the stack
        // rather than the pixmap.
        gamePreferencesImage.setFillParent(true);

        VerticalGroup gamePreferenceTitleVerticalGroup = new VerticalGroup();
        gamePreferenceTitleVerticalGroup.align(Align.left);

        gamePreferenceTitleVerticalGroup.padLeft(20 * density);
        gamePreferenceTitleVerticalGroup.padBottom(10 * density);
        gamePreferenceTitleVerticalGroup.padTop(20 * density);

        root.addActor(gamePreferenceTitleVerticalGroup);
        final Label gamePreferenceTitleLabel = new Label("OYUN AYARLARI", rootTitleLabelStyle);
        gamePreferenceTitleLabel.setFontScale(.8f);
        gamePreferenceTitleVerticalGroup.addActor(gamePreferenceTitleLabel);

        root.addActor(new Image(dividerTexture));

        Stack gamePreferencesStack = new Stack();
        root.addActor(gamePreferencesStack);
        root.addActor(new Image(dividerTexture));

        gamePreferencesStack.setPosition(0, 0);
        gamePreferencesStack.setSize(width, 106 * density);

        gamePreferencesStack.addActor(gamePreferencesImage);

        VerticalGroup gamePreferencesVerticalGroup = new VerticalGroup();
        gamePreferencesVerticalGroup.setFillParent(true);
        gamePreferencesStack.addActor(gamePreferencesVerticalGroup);

        gamePreferencesVerticalGroup.align(Align.left);
        gamePreferencesVerticalGroup.padLeft(20 * density);


        final Table keyboardTypeVerticalGroup = new Table();
        // Tapping the keyboard row opens a detail screen for the "keyboard_type" preference, with
        // keyboardTypeArray as the choices. This screen is not disposed here, so the next show
        // frees what this show built.
        keyboardTypeVerticalGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                wordLandGame.setScreen(new PreferenceDetailScreen(wordLandGame, "Klavye", "keyboard_type", PreferencesUtils.keyboardTypeArray));
                System.gc();
            }
        });

        keyboardTypeVerticalGroup.align(Align.left);
        keyboardTypeVerticalGroup.padTop(6 * density);
        keyboardTypeVerticalGroup.padBottom(6 * density);
        gamePreferencesVerticalGroup.addActor(keyboardTypeVerticalGroup);
        gamePreferencesVerticalGroup.addActor(new Image(dividerTexture));

        Label keyboardTypeTitleLabel = new Label("Klavye", titleLabelStyle);
        keyboardTypeTitleLabel.setFontScale(.85f);
        keyboardTypeVerticalGroup.add(keyboardTypeTitleLabel).width(width).align(Align.left);
        keyboardTypeVerticalGroup.row();
        // The stored keyboard type is used as an index into keyboardTypeArray, so it must lie in
        // 0..length-1; for example, a stored 1 shows the second name.
        keyboardTypeSummaryLabel = new Label(PreferencesUtils.keyboardTypeArray[PreferencesUtils.getPreferredKeyboardType()], summaryLabelStyle);
        keyboardTypeSummaryLabel.setFontScale(.75f);
        keyboardTypeVerticalGroup.add(keyboardTypeSummaryLabel).width(width).align(Align.left);

        HorizontalGroup volumeHorizontalGroup = new HorizontalGroup();
        volumeHorizontalGroup.align(Align.left);
        volumeHorizontalGroup.padTop(6 * density);
        volumeHorizontalGroup.padBottom(6 * density);
        gamePreferencesVerticalGroup.addActor(volumeHorizontalGroup);

        Table volumeVerticalGroup = new Table();
        volumeVerticalGroup.align(Align.left);
        volumeHorizontalGroup.addActor(volumeVerticalGroup);
        // The title column is the full width minus 100 * density, so the 53 * density checkbox
        // fits beside it; at width 720 and density 2 that is 520 px of text beside a 106 px box.
        volumeVerticalGroup.setWidth(width - (int) (100 * density));
        Label volumeTitleLabel = new Label("Ses Efekti", titleLabelStyle);
        volumeTitleLabel.setFontScale(.85f);
        volumeVerticalGroup.add(volumeTitleLabel).align(Align.left).width(width - (int) (100 * density));

        volumeVerticalGroup.row();

        volumeCheckBox = new CheckBox("", checkBoxStyle);
        volumeHorizontalGroup.addActor(volumeCheckBox);
        volumeCheckBox.setSize(53 * density, 25 * density);
        volumeCheckBox.align(Align.left);


        // The initial state is set before the listener is attached, so loading it does not trigger
        // the listener and write the value back.
        volumeCheckBox.setChecked(PreferencesUtils.getPreferredSoundEffect());

        // Every later change saves the new checked state at once; there is no separate save step.
        volumeCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                PreferencesUtils.setPreferredSoundEffect(volumeCheckBox.isChecked());
            }
        });

        // Added last, so root fills the space below the title bar and divider rows.
        container.add(root).expand().fill();
        container.row();

        // The label gets its own red-font style and is added straight to the stage after the
        // container, so it draws on top. Its position of 20, 20 is in pixels and is not scaled by
        // density.
        Label.LabelStyle fpslabelStyle = new Label.LabelStyle();
        fpslabelStyle.fontColor = new Color(0xff0000ff);
        fpslabelStyle.font = Utils.getHelveticaRegularFont(wordLandGame);
        fpsLabel = new Label("", fpslabelStyle);
        fpsLabel.setFontScale(.7f);
        stage.addActor(fpsLabel);
        fpsLabel.setPosition(20, 20);


    }

    /**
     * Assigned on each show; the change listener reads its checked state when the box toggles.
     */
    private CheckBox volumeCheckBox;


    @Override
    public void render(float delta) {

        // Clears to opaque black before the stage draws its full-screen background over it.
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The viewport follows the new size and recentres its camera; sizes laid out in show stay
        // as they were until show runs again.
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
     * Releases the stage and every texture the last show built; the stage is cleared so that the
     * next show does not free it twice.
     */
    @Override
    public void dispose() {

        // The stage is freed and cleared first; any exception is swallowed and skips the releases
        // after it.
        try {
            stage.dispose();
            stage = null;

            if (bgTexture != null)
                bgTexture.dispose();

            if (dividerTexture != null)
                dividerTexture.dispose();

            if (backTexture != null)
                backTexture.dispose();

            if (gamePreferencesBgTexture != null)
                gamePreferencesBgTexture.dispose();

            if (preferencesTitleBgTexture != null)
                preferencesTitleBgTexture.dispose();
        } catch (Exception ignored) {
        }

    }
}
